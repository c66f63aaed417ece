/*
 * Handler that receives the raw payment result string posted by LargessPayRunnable and parses it
 * with PayResultParser. It then shows one short toast for success, another while the payment is
 * pending, and a third for any other outcome.
 */
package hello.hongbaoqiangguang.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import hello.hongbaoqiangguang.crypto.PayResultParser;

class LargessPayResultHandler extends Handler {
    final LargessActivity activity;

    LargessPayResultHandler(LargessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only what == 1 is handled, which is the code LargessPayRunnable always sends; any
            // other message falls through and is ignored.
            case 1:
                PayResultParser payResult = new PayResultParser((String) msg.obj);
                payResult.parse();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "我已收到打赏，谢谢亲！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity, "打赏中~", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "打赏未完成", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
