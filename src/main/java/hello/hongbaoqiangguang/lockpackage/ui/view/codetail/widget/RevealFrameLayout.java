/*
 * Draws chosen children clipped to a circle, so they can be revealed by growing or shrinking its
 * radius. Callers set the target view, the centre and the clip mode, then drive the radius. Each
 * radius change triggers a redraw, and drawChild rebuilds the circle from the current centre and
 * radius on every pass.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view.codetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import hello.hongbaoqiangguang.lockpackage.ui.view.codetail.reveal.Revealable;

/**
 * 边缘取消圆形
 */
public class RevealFrameLayout extends FrameLayout implements Revealable  {

    /**
     * When clipOutlines is false, this is the only child that gets clipped; every other child
     * draws in full.
     */
    View target;

    float centerX;
    float centerY;
    float revealRadius;
    boolean clipOutlines;

    Path path = new Path();

    public RevealFrameLayout(Context context) {
        this(context, null);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealFrameLayout(Context context , AttributeSet attrs , int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTarget(View view) {
        target = view;
    }

    @Override
    public void setCenter(float x, float y) {
        // The centre setter does not invalidate, so a new centre only shows up on the next redraw,
        // such as the one a radius change causes.
        this.centerX = x;
        this.centerY = y;
    }

    @Override
    public void setClipOutlines(boolean enabled) {
        clipOutlines = enabled;
    }

    @Override
    public void setRevealRadius(float radius) {
        // Invalidating here is what lets an animation of the radius redraw the clip on each frame.
        this.revealRadius = radius;
        invalidate();
    }

    @Override
    public float getRevealRadius() {
        return revealRadius;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final boolean drawn;
        if (clipOutlines || child == target) {
            // Restoring to this saved count keeps the circular clip from applying to the siblings
            // drawn after this child.
            int saved = canvas.save();
            // The single Path is reset and reused on each draw rather than allocated per child.
            path.reset();
            path.addCircle(centerX, centerY, revealRadius, Path.Direction.CW);
            canvas.clipPath(path);
            drawn = super.drawChild(canvas, child, drawingTime);
            canvas.restoreToCount(saved);
        } else {
            drawn = super.drawChild(canvas, child, drawingTime);
        }

        return drawn;
    }
}
