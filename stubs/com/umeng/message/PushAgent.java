// Stand-in for the Umeng push SDK (an outside service): no messages are delivered.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Registers nothing; Umeng's enable signs the device up for push.
     */
    public void enable() {
    }

    public void setDebugMode(boolean debug) {
    }
}
