/*
 * Handles replies to postForm. Success resets the owner's retry counter and passes the body on.
 * Failure always reports the message first and then resends the same request if the message shows
 * a connection reset. Resending goes back through owner.postForm with the stored arguments, so
 * each retry gets a new HttpRetryCallback while the limit lives in owner.retryCount.
 */
package hello.hongbaoqiangguang.lockpackage.net.impl;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.MyApplication;
import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

class HttpRetryCallback extends RequestCallBack<String> {
	final HttpRequesterImpl owner;
	final BaseCallback callback;
    final String[] params;
    final String[] values;
    final String URL;



    HttpRetryCallback(HttpRequesterImpl owner, BaseCallback callback, String[] params, String[] values, String URL) {
        this.owner = owner;
		this.callback = callback;
        this.params = params;
        this.values = values;
        this.URL = URL;
    }


    @Override
	public void onStart() {
	}

    @Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

    @Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		owner.retryCount = 0;
		callback.onSuccess(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
        callback.onFail(msg);
        LogUtils.e(msg);

        // Matching is on the exact message text; any other failure gets no retry and leaves the
        // count unchanged.
        if (msg.contains("java.net.SocketException: recvfrom failed: ECONNRESET (Connection reset by peer)")){
            if (owner.retryCount < 3){
                // Example: from retryCount 0, three reset failures in a row cause three resends
                // and raise it to 3; a fourth shows the toast and resets it to 0. The caller's
                // onFail runs on every failure, including ones that are followed by a retry.
                owner.postForm(params,values,URL,callback);
                owner.retryCount++;
            }else {
                owner.retryCount = 0;
                ToastUtil.show(MyApplication.context, "网络连接失败，请检查网络后重试！");
            }

        }


	}
}
