/*
 * Keeps the lock screen's left slide icon in step with the ad page on show. Each selection stores
 * the page index on LockActivity and picks the icon and amount text from networkType and that ad's
 * type. LockServiceListener also calls onPageSelected directly after it reshuffles the ads.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.os.Build;
import android.support.v4.view.ViewPager;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.ui.view.IconText;

class LockPageChangeListener implements ViewPager.OnPageChangeListener {
    final LockActivity activity;

    LockPageChangeListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        IconText view = activity.unlockView.getLeftImg();
        // With networkType 0 the invite icon and a fixed amount are shown, and adList is not read
        // at all.
        if (activity.networkType == 0) {
            view.setIcon(R.drawable.ic_lock_invite);
            view.setText("￥2.0");
        } else if (activity.adList.get(position).getType().equals("2")) {
            view.setIcon(R.drawable.ic_lock_download);
            view.setText("￥" + activity.adList.get(position).getLeftText());
        } else {
            view.setIcon(R.drawable.ic_lock_web);
            view.setText("￥" + activity.adList.get(position).getLeftText());
        }
    }

    @Override
    public void onPageScrolled(int position, float percent, int offsetPixels) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
