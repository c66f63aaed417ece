/*
 * Runs a 60-second countdown on a TextView. It shows the remaining seconds once per second and
 * blocks touches until the countdown finishes; then the text turns green and touches pass through
 * again. Call start() to begin and release() to stop and drop the view.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;

public class CaptchaCountdown extends CountDownTimer {

    private TextView textView;

    public CaptchaCountdown(TextView textView) {
        super(60 * 1000, 1000);

        this.textView = textView;
        // The touch-blocking listener is installed at construction, before start() is called.
        this.textView.setOnTouchListener(new ConsumeTouchListener(this));
    }

    @Override
    public void onFinish() {

        textView.setTextColor(textView.getResources().getColor(R.color.green));
        textView.setText("");
        textView.setOnTouchListener(new PassThroughTouchListener(this));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division shows whole seconds, so 45800 ms left displays 45.
        textView.setText(millisUntilFinished / 1000 + "");
    }

    public void release() {
        this.cancel();
        // The view is cleared only after cancel, which stops further onTick and onFinish calls
        // that would otherwise use the null field.
        textView = null;
    }

    public interface CountdownCallback {
        public void onCountdownFinished();
    }
}
