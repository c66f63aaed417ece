/*
 * Animation listener that dismisses the splash screen's dialog when the animation ends; the start
 * and repeat callbacks do nothing.
 */
package hello.hongbaoqiangguang.ui;

import android.app.Dialog;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;
    final Dialog dialog;

    SplashAnimationListener(SplashActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
