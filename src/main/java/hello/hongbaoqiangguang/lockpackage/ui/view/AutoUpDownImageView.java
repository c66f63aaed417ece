/*
 * ImageView that bobs up and down. Every constructor runs setupAnimation, which starts an endless
 * translationY animation at once; stop cancels that animator and start runs it again.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import hello.hongbaoqiangguang.lockpackage.util.DensityUtils;

/**
 * 一个会上下来回动画的图片
 */
public class AutoUpDownImageView extends ImageView {
    private ObjectAnimator animator;

    public AutoUpDownImageView(Context context) {
        super(context);
        setupAnimation();
    }

    public AutoUpDownImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimation();
    }

    public AutoUpDownImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int duration = 3000;

    public void stop() {
        animator.cancel();
    }

    public void start() {
        animator.start();
    }

    private void setupAnimation() {
        // CycleInterpolator(1) makes the fraction follow one sine period, so each 3000 ms pass
        // moves from 0 up to -5 dp, back down through 0 to +5 dp, and returns to 0.
        animator = ObjectAnimator.ofFloat(this, "translationY", 0, -DensityUtils.dip2px(getContext(), 5));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new CycleInterpolator(1));
        animator.start();
    }

}
