// Stand-in for the Umeng update SDK (an outside service): every check answers "no update".
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    /** The status the app's listener reads as "already the newest version". */
    private static final int NO_UPDATE = 1;

    private static UmengUpdateListener listener;

    public static void update(Context context) {
        if (listener != null) {
            // Answers at once on the caller's thread; Umeng answers after a network check.
            listener.onUpdateReturned(NO_UPDATE, null);
        }
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }
}
