/*
 * Inflates a layout that holds two ImageViews, both showing the drawable from the scrollImage
 * attribute, and 500 ms after init posts a StartScrollRunnable built with this view. startScroll
 * moves a given view's translationX from one offset to another at constant speed, repeating
 * forever, with each pass lasting duration ms.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.util.UiUtil;

/**
 * 图片自动滑动的显控件
 */
public class AutoScrollImageView extends RelativeLayout {
    private Drawable image;
    private int duration;

    ImageView firstImage, secondImage;
    private ObjectAnimator animator;

    /**
     * This constructor reads no attributes, so when the view is built from code, image stays null
     * and duration stays 0.
     */
    public AutoScrollImageView(Context context) {
        super(context);
        init();
    }

    public AutoScrollImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollImageView, defStyleAttr, 0);
        // duration falls back to 1000 ms when unset.
        image = a.getDrawable(R.styleable.AutoScrollImageView_scrollImage);
        duration = a.getInteger(R.styleable.AutoScrollImageView_scrollDuration, 1000);
        a.recycle();
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.layout_auto_scroll_image, this);
        firstImage = (ImageView) findViewById(R.id.image1);
        secondImage = (ImageView) findViewById(R.id.image2);
        firstImage.setImageDrawable(image);
        secondImage.setImageDrawable(image);
        // new Handler() binds to the looper of the constructing thread, so the view has to be
        // built on a thread that has a looper, normally the UI thread.
        new Handler().postDelayed(new StartScrollRunnable(this) , 500);
    }

    final void startScroll(View target, float fromX, float toX) {
        UiUtil.printLog("fromX:" + fromX + "     toX:" + toX);
        // Each call creates a fresh animator and overwrites this field with it.
        animator = ObjectAnimator.ofFloat(target, "translationX", fromX, toX);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
