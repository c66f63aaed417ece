/*
 * Finishes the task detail activity on click, then clears its taskAdapter field, which
 * TaskResponseCallback filled.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

/**
 * 关闭按钮监听器，点击后直接关闭当前Activity
 *
 */
class CloseClickListener implements View.OnClickListener {
	final DetailTaskActivity activity;
	CloseClickListener(DetailTaskActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.taskAdapter = null;
	}

}
