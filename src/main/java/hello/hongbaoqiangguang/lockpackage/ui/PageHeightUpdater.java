/*
 * Posted 1500 ms after page 1 is selected, it turns scroll effects back on and stores the sea
 * view's height, measured at that moment, in the activity's seaHeight.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import hello.hongbaoqiangguang.lockpackage.ui.BootPagerActivity.PageViews;

/**
 * 更新页面高度的Runnable，将Animator的seaHeight设置为海面的高度
 *
 */
class PageHeightUpdater implements Runnable {
	final PageViews tag;
	final BootPageChangeListener owner;
	
	PageHeightUpdater(BootPageChangeListener owner,PageViews tag){
		this.owner = owner;
		this.tag = tag;
	}
	

	@Override
	public void run() {
		//开启下一页的动画
		owner.activity.scrollEffectsOn = true;
		owner.activity.seaHeight = tag.sea.getHeight();
	}

}
