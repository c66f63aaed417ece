/*
 * Drives RevealFrameLayout's reveal radius. setContentShown jumps straight to fully shown or
 * hidden. show animates the radius, through the revealRadius property, from 0 to the distance from
 * the centre to the farthest corner.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nineoldandroids.animation.ObjectAnimator;

import hello.hongbaoqiangguang.lockpackage.ui.view.codetail.widget.RevealFrameLayout;

/** Shows its content in a circle growing from a point. */
public class RevealLayout extends RevealFrameLayout {

    public RevealLayout(Context context) {
        super(context);
    }

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentShown(boolean shown) {
        setClipOutlines(!shown);
        setRevealRadius(shown ? Float.MAX_VALUE : 0);
    }

    public void show(int x, int y, int duration) {
        setCenter(x, y);
        setClipOutlines(true);
        // Example: in a 400x800 view from (100, 200) the far corner is (400, 800), giving
        // hypot(300, 600) ≈ 670.8.
        float radius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        ObjectAnimator.ofFloat(this, "revealRadius", 0, radius).setDuration(duration).start();
    }
}
