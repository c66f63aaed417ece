/*
 * Adapts an xUtils string request to a BaseCallback. The raw response body goes to
 * listener.onSuccess and the failure text goes to listener.onFail. Start and progress events are
 * dropped. The owner is kept in a field, but no method here reads it.
 */
package hello.hongbaoqiangguang.lockpackage.net.impl;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

class FailNotifyCallback extends RequestCallBack<String>
{
	final BaseCallback listener;
	final HttpRequesterImpl owner;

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
		listener.onSuccess(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException e, String error)
	{
		// Only the error string is forwarded and the HttpException is not passed on. A listener
		// that keeps the BaseCallback default logs this string.
		listener.onFail(error);

	}

	FailNotifyCallback(HttpRequesterImpl owner, BaseCallback listener)
	{
		super();
		this.owner = owner;
		this.listener = listener;
	}

}
