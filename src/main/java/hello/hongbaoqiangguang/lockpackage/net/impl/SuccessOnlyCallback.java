/*
 * Adapts an xUtils string request to a BaseCallback but forwards only successes. The raw response
 * body reaches listener.onSuccess, while start, progress and failure events produce no callback. A
 * listener wired through this class therefore never learns that a request failed.
 */
package hello.hongbaoqiangguang.lockpackage.net.impl;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

class SuccessOnlyCallback extends RequestCallBack<String>
{
	final BaseCallback listener;
	final HttpRequesterImpl owner;

	SuccessOnlyCallback(HttpRequesterImpl owner, BaseCallback listener)
	{
		super();
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading)
	{
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo)
	{
		// The body is handed over unparsed, so a JsonCallback listener does its own status check
		// on it.
		listener.onSuccess(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException e, String error)
	{
		/**
		 * 失败不通知!
		 */
	}
}
