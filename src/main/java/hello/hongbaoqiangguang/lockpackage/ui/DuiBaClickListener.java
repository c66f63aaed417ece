/*
 * Forwards a click on the back view to DuiBaActivity.goBack; the listener holds no other state.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

/**
 * 兑吧页面返回按钮的点击监听器
 *
 */
class DuiBaClickListener implements View.OnClickListener {
	final DuiBaActivity activity;

	DuiBaClickListener(DuiBaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack(); 
	}

}
