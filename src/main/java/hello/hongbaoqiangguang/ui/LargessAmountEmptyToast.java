/*
 * Runnable that shows a short toast on LargessActivity telling the user that no amount has been
 * entered yet.
 */
package hello.hongbaoqiangguang.ui;

import android.widget.Toast;

class LargessAmountEmptyToast implements Runnable {
    final LargessActivity activity;

    LargessAmountEmptyToast(LargessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "好像还没有输入金额哦", Toast.LENGTH_SHORT).show();
    }
}
