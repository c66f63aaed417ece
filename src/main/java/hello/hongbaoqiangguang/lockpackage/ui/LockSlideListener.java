/*
 * Handles the two lock screen swipe gestures. Unlocking posts the stored reward when online and
 * then closes the lock activity. Opening either claims an ad reward and shows the current ad in
 * WebActivity, or, when offline, opens the invite screen. Both paths finish LockActivity right
 * after starting their work, and the reply callbacks reach it through this listener.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.view.LockSlideView;

class LockSlideListener implements LockSlideView.Listener {
    final LockActivity activity;

    LockSlideListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeUnlock() {
        if (activity.networkType > 0) {
            String[] keys = {"money"};
            String[] values = {activity.reward};
            // The reward is compared as the exact string "0.0", so any other text, such as "0" or
            // "0.00", is still posted.
            if (!"0.0".equals(activity.reward)) {
                HttpApiProvider.getHttpApi().postForm(keys, values, "http://server.example/zcs3.0//home/subrightreward.php", new RewardCallback(this));
            }
        }
        activity.finish();
    }

    @Override
    public void onSwipeOpen() {
        if (activity.networkType > 0) {
            // Only type "1" ads earn a reward on open, while the page opens for every type.
            if ("1".equals(activity.adList.get(activity.currentPage).getType())) {
                claimAdReward();
            }
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("URL", activity.adList.get(activity.currentPage).getURL());
            intent.putExtra("options", "1");
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, ShareFriendActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /**
     * Sends the current ad's left text as the amount and its id as appid, both trimmed.
     */
    private void claimAdReward() {
        String[] keys = {"money", "appid"};
        String[] values = {activity.adList.get(activity.currentPage).getLeftText().trim(), activity.adList.get(activity.currentPage).getId().trim()};
        HttpApiProvider.getHttpApi().postForm(keys, values, "http://server.example/zcs3.0//home/subadvertreward.php", new AdRewardCallback(this));
    }
}
