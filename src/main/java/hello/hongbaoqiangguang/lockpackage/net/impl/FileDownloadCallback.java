/*
 * Adapts xUtils download events to the app's ResponseCallback. Start, progress and success are
 * forwarded as they arrive, with success unwrapped to the downloaded File. A failure passes on
 * only its message and drops the HttpException.
 */
package hello.hongbaoqiangguang.lockpackage.net.impl;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import hello.hongbaoqiangguang.lockpackage.net.client.ResponseCallback;

/**
 * 文件下载回调处理
 */
class FileDownloadCallback extends RequestCallBack<File> {
	final FileDownloaderImpl owner;
	final ResponseCallback callback;

	FileDownloadCallback(FileDownloaderImpl owner, ResponseCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onStart() {
		callback.onStart();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		callback.onLoading(total, current, isUploading);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// responseInfo.result is the File written at the target path that FileDownloaderImpl gives
		// to HttpUtils.download.
		callback.onSuccess(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		callback.onFail(msg);
	}
}
