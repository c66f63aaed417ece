package hello.hongbaoqiangguang.lockpackage.ui;

class SplashStarter implements Runnable {
    final SplashActivity activity;

    SplashStarter(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.navigateNext();
    }
}
