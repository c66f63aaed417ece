/*
 * Lets a caller pick a child view, set a circle's center, then grow the radius to reveal it.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view.codetail.reveal;

import android.view.View;

/** A layout that clips a child to a growing circle. */
public interface Revealable {

    void setTarget(View view);

    void setCenter(float x, float y);

    void setClipOutlines(boolean enabled);

    void setRevealRadius(float radius);

    float getRevealRadius();
}
