package hello.hongbaoqiangguang.lockpackage.ui;

/**
 * 更新进度的Runnable
 *
 */
class ProgressUpdater implements Runnable {
	final WebDownloadListener host;
	final long max;
	final long progress;

	/**
	 * 根据宿主WebDownloadListener作为参数传递到ProgressUpdater中，通过这个宿主调用方法完成逻辑
	 * @param host
	 * @param max
	 * @param progress
	 */
	ProgressUpdater(WebDownloadListener host,long max,long progress){
		this.host = host;
		this.max = max;
		this.progress = progress;
	}
	
	@Override
	public void run() {
		// Both values are divided by 100 first and then cast to int, so a max of 250000 becomes
		// 2500 and sizes past 2 GB still fit.
		host.activity.progressBar.setMax((int) (max / 100));
		host.activity.progressBar.setProgress((int) (progress / 100));
	}

}
