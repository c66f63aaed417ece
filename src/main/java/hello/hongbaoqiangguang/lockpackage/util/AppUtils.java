/*
 * Reads this app's versionName from PackageManager, with getAppVersion as a plain alias;
 * versionName itself is null when the manifest sets none.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Context;

public class AppUtils {

	/** versionName of this app, "" when it can't be read. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}
}
