/*
 * Each setValue animates from the last target to the new one over one second, writing two-decimal
 * text on every frame. value jumps to the target at once, so a call mid-animation starts from the
 * previous target, not from the number on screen.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.Locale;

/** A money amount that rolls from its shown value to a new one. */
public class ScrollTextView extends TextView implements ValueAnimator.AnimatorUpdateListener {
    private float value;

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(double target) {
        ValueAnimator animator = ValueAnimator.ofFloat(value, (float) target);
        animator.setDuration(1000);
        animator.addUpdateListener(this);
        animator.start();
        value = (float) target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Locale.US keeps a dot as the decimal separator: 3.5 shows as 3.50.
        setText(String.format(Locale.US, "%.2f", (Float) animation.getAnimatedValue()));
    }
}
