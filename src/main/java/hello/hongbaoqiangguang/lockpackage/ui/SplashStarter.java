/*
 * Runnable that calls SplashActivity.navigateNext, for use wherever a task must be posted or
 * scheduled.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

class SplashStarter implements Runnable {
    final SplashActivity activity;

    SplashStarter(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        this.activity.navigateNext();
    }
}
