/*
 * Tap listener that keeps the most recent tap times in mHits, shifting out the oldest on each tap.
 * The first time all kept taps fall within one second, it stores wx_share_success as true.
 */
package hello.hongbaoqiangguang.ui;

import android.os.SystemClock;
import android.view.View;

import hello.hongbaoqiangguang.util.SpHelper;

class SplashTapListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashTapListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        System.arraycopy(activity.mHits, 1, activity.mHits, 0, activity.mHits.length - 1);
        activity.mHits[activity.mHits.length - 1] = SystemClock.uptimeMillis();
        // mHits[0] holds the oldest kept tap; for example, with a length of 3, taps at 5000, 5300
        // and 5600 ms give 5000 >= 4600, so the check passes.
        if(activity.mHits[0] >= (SystemClock.uptimeMillis() - 1000)) {
            activity.clickCount++;
            // 记录的连续点击都落在一秒内时，首次即标记微信分享成功
            if(activity.clickCount == 1) {
                SpHelper.getInstance(activity.getApplicationContext()).putBoolean("wx_share_success", true);
            }
        }
    }
}
