/*
 * Fades in a guide page's finish button. BootPageChangeListener posts it 1400 ms after the third
 * page (index 2) is selected going forward.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

import hello.hongbaoqiangguang.lockpackage.ui.BootPagerActivity.PageViews;

/**
 * 最后一页按钮的透明度变化
 *
 */
class AlphaShowRunnable implements Runnable {
	final BootPageChangeListener owner;
	final PageViews tag;

	/**
	 * owner为父类，并且根据参数tag来变化透明度
	 * @param owner
	 * @param tag
	 */
	AlphaShowRunnable(BootPageChangeListener owner, PageViews tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public void run() {
		// The button is made visible first, so it appears at alpha 0 and then rises to fully
		// opaque over 1000 ms.
		tag.finishButton.setVisibility(View.VISIBLE);
		ObjectAnimator oa = ObjectAnimator.ofFloat(tag.finishButton, "alpha",
				0.0f, 1.0f);
		oa.setDuration(1000);
		oa.start();		
	}

}
