/*
 * Ends a download progress display by setting the bar to 100 of 100 and then hiding it with GONE,
 * so it also gives up its layout space.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

/**
 * 隐藏进度条的Runnable
 *
 */
class ProgressHider implements Runnable {
	final WebDownloadListener host;
	
	ProgressHider(WebDownloadListener host){
		this.host = host;
	}
	
	@Override
	public void run() {
		host.activity.progressBar.setMax(100);
		host.activity.progressBar.setProgress(100);
		host.activity.progressBar.setVisibility(View.GONE);
	}

}
