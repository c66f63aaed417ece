// Stand-in for the Alipay payment SDK (a billing service): every payment answers unpaid (6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";
    private static String nextResult;

    /**
     * The activity is ignored here, while Alipay's PayTask uses it to open its payment pages.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: the next pay() answers this result once. */
    public static synchronized void setNextResultForTest(String result) {
        nextResult = result;
    }

    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            String result = nextResult != null ? nextResult : UNPAID;
            nextResult = null;
            return result;
        }
    }
}
