/*
 * Touch listener that returns false for every event, so the view handles touches normally;
 * CaptchaCountdown installs it when the countdown ends.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.view.MotionEvent;
import android.view.View;

class PassThroughTouchListener implements View.OnTouchListener {

    final CaptchaCountdown owner;

    PassThroughTouchListener(CaptchaCountdown owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
