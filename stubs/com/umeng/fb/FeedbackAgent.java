// Stand-in for the Umeng feedback SDK (an outside service): syncs nothing and opens no screen.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }

    /**
     * Empty; Umeng's turns on push alerts for feedback replies.
     */
    public void openFeedbackPush() {
    }

    public void startFeedbackActivity() {
    }
}
