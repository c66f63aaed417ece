/*
 * Wraps the view in a PageHolder and hands it to ShowViewRunnable via runOnUiThread. That runs at
 * once when the animation starts on the UI thread and is queued otherwise, so the view appears as
 * it begins to move.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Shows a boot page's view (hidden by hideViews) when its entry animation starts. */
class AnimationStartListener extends AnimatorListenerAdapter {
    private final BootPagerActivity activity;
    private final View view;

    AnimationStartListener(BootPagerActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.runOnUiThread(new ShowViewRunnable(new PageHolder(view)));
    }
}
