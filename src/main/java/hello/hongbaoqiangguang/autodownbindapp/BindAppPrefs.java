/*
 * Typed get and put helpers over one private SharedPreferences file named auto_down_bind_app. Each
 * call looks the file up again, and each put writes synchronously with commit before returning.
 */
package hello.hongbaoqiangguang.autodownbindapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The bind-app download's own preferences.
 */
public class BindAppPrefs
{
    private static SharedPreferences prefs(final Context context)
    {
        // Every helper goes through here, so all keys share this single file.
        return context.getSharedPreferences("auto_down_bind_app", Context.MODE_PRIVATE);
    }

    public static int getInt(final Context context, final String key, final int defValue)
    {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(final Context context, final String key, final int value)
    {
        // commit blocks until the write finishes; its boolean result is dropped, so a failed write
        // goes unnoticed by callers.
        prefs(context).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(final Context context, final String key, final boolean defValue)
    {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(final Context context, final String key, final boolean value)
    {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static String getString(final Context context, final String key, final String defValue)
    {
        // Returns defValue when the key is absent.
        return prefs(context).getString(key, defValue);
    }

    public static void putString(final Context context, final String key, final String value)
    {
        prefs(context).edit().putString(key, value).commit();
    }
}
