/*
 * Runs on its own thread: it creates DOWN_IMAGE_BG_DIR, then hands url and fileName to the
 * download API with itself as the callback, and those callback methods only log the outcome.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.data.network.DownloadApiProvider;
import hello.hongbaoqiangguang.lockpackage.net.client.ResponseCallback;

import java.io.File;

/**
 * Downloads an ad image to DOWN_IMAGE_BG_DIR + fileName.
 */
public class DownloadThread extends Thread implements ResponseCallback<File> {
	final Context context;
	final String url;
	final String fileName;

	public DownloadThread(Context context, String url, String fileName) {
		this.context = context;
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		// The result of mkdirs is ignored; an existing directory is fine.
		new File(AppConstants.DOWN_IMAGE_BG_DIR).mkdirs();
		DownloadApiProvider.getDownloadApi().download(url, fileName, this);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(File result) {
		LogUtils.i("广告图片下载完成：" + fileName);
	}

	@Override
	public void onFail(Object result) {
		LogUtils.e("广告图片下载失败：" + fileName + " " + result);
	}
}
