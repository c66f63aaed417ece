/*
 * Animates translationY of the page's man, phone and text views through the activity's
 * animateProperty helper. The offsets are given in dp and converted to pixels, so the distance
 * scales with screen density.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import hello.hongbaoqiangguang.lockpackage.ui.BootPagerActivity.BootPagerAdapter;
import hello.hongbaoqiangguang.lockpackage.ui.BootPagerActivity.PageViews;
import hello.hongbaoqiangguang.lockpackage.util.DensityUtils;

/**
 * 将布局向Y轴进行平移
 *
 */
class TranslateRunnable implements Runnable {

	final PageViews tag;
	final BootPagerAdapter adapter;
	
	TranslateRunnable(BootPagerAdapter adapter,PageViews tag){
		this.adapter = adapter;
		this.tag = tag;
	}
	
	@Override
	public void run() {
		// Each view gets a different time (1400, 1000 and 1200), so the three do not finish moving
		// together.
		adapter.activity.animateProperty(tag.man, "translationY", 1400,
				DensityUtils.dpToPx(adapter.activity, 120), 0);
		adapter.activity.animateProperty(tag.phone, "translationY", 1000,
				DensityUtils.dpToPx(adapter.activity, 120), 0);
		adapter.activity.animateProperty(tag.text, "translationY", 1200,
				DensityUtils.dpToPx(adapter.activity, 150), 0);
	}

}
