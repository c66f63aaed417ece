/*
 * Drives the guide pager's animations from scroll and selection events. While a page scrolls, its
 * views move by fractions of the pixel offset for a parallax look, and on page 0 the activity's
 * color animator is scrubbed. When page 1 or 2 is selected going forward, that page's views
 * animate in, and a delayed runnable is posted: PageHeightUpdater for page 1, AlphaShowRunnable
 * for page 2. The listener shares currentPage, scrollEffectsOn, handler and the animation helpers
 * with BootPagerActivity.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.animation.AccelerateDecelerateInterpolator;

import hello.hongbaoqiangguang.lockpackage.ui.BootPagerActivity.PageViews;

/**
 * 启动页面视图选择监听器
 *
 */
class BootPageChangeListener
		implements
			android.support.v4.view.ViewPager.OnPageChangeListener {

	final BootPagerActivity activity;

	/**
	 * 构造函数，传递的主Activity是BootPagerActivity，用于动画切换
	 * 
	 * @param bootPagerActivity
	 */
	BootPageChangeListener(BootPagerActivity bootPagerActivity) {
		this.activity = bootPagerActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@SuppressLint("NewApi")
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		// Translation and scale setters on View exist only from Honeycomb, so on older devices
		// scrolling moves nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The pager child index is used as the page index to fetch the PageViews tag holding
			// that page's views.
			PageViews viewTag = (PageViews) activity.pager.getChildAt(position)
					.getTag();
			if (position == 0) {
				// Example: with offsetPixels 500, man and text move up 200 px and phone moves up
				// 300 px, so the layers drift at different speeds.
				viewTag.man.setTranslationY(-offsetPixels * 0.4f);
				viewTag.phone.setTranslationY(-offsetPixels * 0.6f);
				viewTag.text.setTranslationY(-offsetPixels * 0.4f);
				// Here position is 0, so the play time is offset / 2 * 3000; half a swipe (offset
				// 0.5) seeks the animator to 750 ms.
				activity.colorAnimator
						.setCurrentPlayTime((int) ((position + offset) / 2 * 3000));
			} else if (position == 1 && activity.scrollEffectsOn) {
				viewTag.cloud.setTranslationY(-offsetPixels * 0.4f);
				viewTag.manShip.setTranslationY(-offsetPixels);
				// The sea stretches with the swipe: offset 0.2 gives a vertical scale of 2.0.
				viewTag.sea
						.setScaleY(1.0f + 5 * offset);
				viewTag.text.setTranslationY(-offsetPixels * 0.4f);
			}
		}
	}

	@Override
	public void onPageSelected(int index) {
		// The following page's views are reset through hideViews only when that child exists; past
		// the last child, getChildAt returns null and this step is skipped.
		if (activity.pager.getChildAt(index + 1) != null) {

			activity.hideViews((PageViews) activity.pager.getChildAt(index + 1)
					.getTag());
		}
		PageViews viewTag = (PageViews) activity.pager.getChildAt(index)
				.getTag();
		// 对于海上一页，引入两种动画切换后面一页的排版
		if (index == 1 && index > activity.currentPage) {
			// Turns off page 1's scroll effects so onPageScrolled leaves these views alone while
			// the entry animations run.
			activity.scrollEffectsOn = false;
			activity.animateProperty(viewTag.manShip, "translationY",
					1280, activity.screenWidth, 0);
			activity.animateProperty(viewTag.cloud, "translationY", 1400,
					activity.screenWidth, 0);
			activity.startAnimation(viewTag.sea, "translationY", 1100,
					new AccelerateDecelerateInterpolator(),
					activity.screenWidth, 0);
			activity.animateProperty(viewTag.text, "translationY", 1500,
					activity.screenWidth, 0);

			// 1500 ms equals the largest time passed to the page 1 animations above.
			activity.handler.postDelayed(
					new PageHeightUpdater(this, viewTag), 1500);
		} else if (index == 2 && index > activity.currentPage) {
			activity.animateProperty(viewTag.cloud, "translationY", 1400,
					activity.screenWidth, 0);
			activity.animateProperty(viewTag.mountain, "translationY",
					1250, activity.screenWidth, 0);
			activity.animateProperty(viewTag.man, "translationY", 1300,
					activity.screenWidth, 0);
			activity.startAnimation(viewTag.roadLine, "translationY",
					1300, new AccelerateDecelerateInterpolator(),
					activity.screenWidth, 0);
			activity.startAnimation(viewTag.road, "translationY", 1300,
					new AccelerateDecelerateInterpolator(),
					activity.screenWidth, 0);
			activity.animateProperty(viewTag.text, "translationY", 1200,
					activity.screenWidth, 0);
			
			// 1400 ms equals the largest time passed to the page 2 animations above.
			activity.handler.postDelayed(
					new AlphaShowRunnable(this, viewTag), 1400);
		}

		// currentPage is updated last so that the forward checks above compare against the page
		// that was showing before.
		activity.currentPage = index;
	}

}
