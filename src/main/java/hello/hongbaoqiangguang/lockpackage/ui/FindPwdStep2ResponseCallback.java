/*
 * Handles the reply to the password reset. Status "1" opens the login screen and finishes this
 * step. The server message is shown as a long toast whenever the status and message fields parse.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

/**
 * 密码重设步骤的请求结果回调
 * status为1时跳转到登录页面，并显示服务器返回的提示信息
 * 
 */
class FindPwdStep2ResponseCallback extends BaseCallback {
	final FindPwd2Activity activity;
	
	FindPwdStep2ResponseCallback(FindPwd2Activity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		try {
			JSONObject json = new JSONObject(result.toString());
			if ("1".equals(json.getString("status"))) {
				activity.startActivity(new Intent(activity, LoginActivity.class));
				activity.finish();
			}
			// The toast still uses the activity after finish(), which is fine because finish does
			// not destroy the activity at once.
			ToastUtil.showLong(activity, json.getString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
