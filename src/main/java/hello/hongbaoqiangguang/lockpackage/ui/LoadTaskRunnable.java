/*
 * Starts loading task details only while the loading view is still visible, so a run after content
 * has been shown does nothing. The ids come from the launching intent's appid and app_task_id
 * extras.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

/**
 * 加载任务的Runnable
 *
 */
class LoadTaskRunnable implements Runnable{

	final DetailTaskActivity activity;
	
	LoadTaskRunnable(DetailTaskActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			activity.loadTaskInfo(activity.getIntent().getExtras()
					.getString("appid"), activity.getIntent().getExtras()
					.getString("app_task_id"));
		}
		
	}

}
