/*
 * Makes the held view VISIBLE when run; JsBridge posts it through the WebView so the change
 * happens on the UI thread.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

/**
 * 将view显示出来
 *
 */
class ShowViewRunnable implements Runnable {
	final PageHolder holder;
	
	ShowViewRunnable(PageHolder holder){
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.view.setVisibility(View.VISIBLE);
	}

}
