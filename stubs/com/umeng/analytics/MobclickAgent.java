// Stand-in for the Umeng analytics SDK (an outside service): events are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Empty, where Umeng's fetches online parameters from its server.
     */
    public static void updateOnlineConfig(Context context) {
    }
}
