// Stand-in for the Umeng update SDK (an outside service): its settings.
package com.umeng.update;

public class UpdateConfig {

    /**
     * Empty; Umeng's turns on update debug logging.
     */
    public static void setDebug(boolean debug) {
    }
}
