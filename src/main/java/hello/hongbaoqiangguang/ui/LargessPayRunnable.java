/*
 * Runnable that passes an order string to the Alipay PayTask and forwards the result string to the
 * activity's uiHandler as a what-1 message.
 */
package hello.hongbaoqiangguang.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class LargessPayRunnable implements Runnable {
    final LargessActivity activity;
    final String orderInfo;

    LargessPayRunnable(LargessActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        // 调用支付接口
        String result = alipay.pay(orderInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.uiHandler.sendMessage(msg);
    }
}
