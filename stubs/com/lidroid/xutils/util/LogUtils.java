// Stand-in replacement for xUtils 2's LogUtils: logs onto android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    /**
     * One fixed tag for every message; xUtils builds its tag from the caller's class and line.
     */
    private static final String TAG = "xUtils";
    public static boolean allowD = true, allowE = true, allowI = true, allowV = true, allowW = true;

    public static void d(String msg) {
        if (allowD) Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (allowE) Log.e(TAG, msg);
    }

    public static void i(String msg) {
        if (allowI) Log.i(TAG, msg);
    }
}
