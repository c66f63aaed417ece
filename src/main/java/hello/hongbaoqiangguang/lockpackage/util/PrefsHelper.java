/*
 * Gives process-wide access to the private "lockscreen" SharedPreferences file through one shared
 * instance. getInstance must run first, because it sets the static prefs and editor that every
 * getter and setter uses. Each put commits at once, and each getter returns the given default when
 * the key is absent.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefsHelper {

	/* keys */
	public static final String KEY_USER_LIST = "user_list";

	public static final String KEY_COIN_PRIVATE_KEY = "coin_pri_key";

	/* value */

	public static final String PREF_NAME = "lockscreen";

	private static SharedPreferences prefs = null;
	private static SharedPreferences.Editor editor = null;
	private static PrefsHelper instance = null;

	protected PrefsHelper() {
	}

	public static PrefsHelper getInstance(Context context) {
		// Only the first call's context is used; later calls return the existing instance.
		if (instance == null) {
			synchronized (PrefsHelper.class) {
				instance = new PrefsHelper();
				initPrefs(context, PREF_NAME);
			}
		}
		return instance;
	}

	private static void initPrefs(Context context, String pref_name) {
		prefs = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public void putLong(String key, long value) {
		// commit writes synchronously and returns a success flag, which is discarded here.
		editor.putLong(key, value).commit();
	}

	public void putString(String key, String value) {
		editor.putString(key, value).commit();
	}

	public void putFloat(String key, float value) {
		editor.putFloat(key, value).commit();
	}

	public void putBoolean(String key, boolean flag) {
		editor.putBoolean(key, flag).commit();
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value).commit();
	}

	public void putStringMap(String key, Map<String, String> values) {
	}

	public long getLong(String key, long value) {
		// The second argument is the default, returned when the key is missing.
		return prefs.getLong(key, value);
	}

	public String getString(String key, String value) {
		return prefs.getString(key, value);
	}

	public float getFloat(String key, float value) {
		return prefs.getFloat(key, value);
	}

	public boolean getBoolean(String key, boolean value) {
		return prefs.getBoolean(key, value);
	}

	public int getInt(String key, int value) {
		return prefs.getInt(key, value);
	}

	public void clear() {
		// Removes every key in the file.
		editor.clear();
		editor.commit();
	}
}
