/*
 * Passes a GET reply straight to the caller: the response body string on success, and only the
 * message on failure. Start and progress events are ignored, and there is no retry.
 */
package hello.hongbaoqiangguang.lockpackage.net.impl;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

/**
 * 简单 get 请求返回处理
 */
class SimpleHttpCallback extends RequestCallBack<String> {
	final HttpRequesterImpl owner;
	final BaseCallback callback;

	SimpleHttpCallback(HttpRequesterImpl owner, BaseCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		callback.onSuccess(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// The HttpException is dropped, so the caller sees only the message text.
		callback.onFail(msg);
	}
}
