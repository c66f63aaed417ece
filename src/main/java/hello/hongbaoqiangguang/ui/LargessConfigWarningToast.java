/*
 * Runnable that shows a short toast on LargessActivity warning that the user number or private key
 * is not configured.
 */
package hello.hongbaoqiangguang.ui;

import android.widget.Toast;

class LargessConfigWarningToast implements Runnable {
    final LargessActivity activity;

    LargessConfigWarningToast(LargessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "警告：用户号或私钥未配置", Toast.LENGTH_SHORT).show();
    }
}
