/*
 * Self-rescheduling clock tick. While the screen is on it updates the time and reposts itself on
 * the activity's handler every 60 seconds; once screenOff is set, the chain stops.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import com.lidroid.xutils.util.LogUtils;

class TimeUpdater implements Runnable {
    final LockActivity activity;

    TimeUpdater(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.screenOff) {
            LogUtils.i("老子还在后台运行呢>>>>>>>>timeHandler");
            activity.updateTime();
            activity.handler.postDelayed(this, 60000);
        }
    }
}
