/*
 * Runnable that opens MainActivity and finishes the splash screen, so pressing Back on the main
 * screen does not return to it.
 */
package hello.hongbaoqiangguang.ui;

import android.content.Intent;

class SplashLaunchRunnable implements Runnable {
    final SplashActivity activity;

    SplashLaunchRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
