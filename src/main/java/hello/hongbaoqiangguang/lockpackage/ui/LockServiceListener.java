/*
 * Follows screen state from LockService. Turning the screen on restarts the activity's clock task
 * at once. Turning it off stops the task and, when ads are loaded, reorders them for the next
 * wake.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

import hello.hongbaoqiangguang.lockpackage.ui.service.LockService;

import java.util.Collections;

class LockServiceListener implements LockService.Listener {
    final LockActivity activity;

    LockServiceListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOn() {
        activity.screenOff = false;
        activity.handler.postDelayed(activity.clockTask, 0);
    }

    @Override
    public void onScreenOff() {
        activity.screenOff = true;
        activity.handler.removeCallbacks(activity.clockTask);
        if (activity.adList != null) {
            // After the shuffle, lockViews is replaced with an empty array of pageCount slots so
            // cached page views get rebuilt. The adapter is then refreshed and the icon recomputed
            // for currentPage, which now holds a different ad.
            Collections.shuffle(activity.adList);
            activity.lockViews = new View[activity.pageCount];
            activity.pagerAdapter.notifyDataSetChanged();
            new LockPageChangeListener(activity).onPageSelected(activity.currentPage);
        }
    }
}
