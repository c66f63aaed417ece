/*
 * Shows the server's "message" field as a toast after the first recovery step is submitted. The
 * activity stays open whatever status the reply carries.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import org.json.JSONException;
import org.json.JSONObject;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

/**
 * 接口请求回调，提交后显示服务器返回信息
 *
 */
class FindPwdStep1ResponseCallback extends BaseCallback {
	final FindPwd1Activity activity;

	FindPwdStep1ResponseCallback(FindPwd1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		try {
			JSONObject json = new JSONObject(result.toString());
			ToastUtil.show(activity, json.getString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
