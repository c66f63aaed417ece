/*
 * Touch listener that returns true for every event, so the view it is set on swallows all touches
 * and its click handling never runs while CaptchaCountdown is counting.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final CaptchaCountdown owner;

    ConsumeTouchListener(CaptchaCountdown owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
