/*
 * Dismisses the given dialog when the animation ends; start and repeat events are ignored.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.Dialog;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;
    final Dialog dialog;

    SplashAnimationListener(SplashActivity splashActivity, Dialog dialog) {
        this.activity = splashActivity;
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Because dismissal waits for the end, the dialog stays visible for the animation's full
        // run.
        this.dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
