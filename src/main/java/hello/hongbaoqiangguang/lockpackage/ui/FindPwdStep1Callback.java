/*
 * After the phone-number request succeeds, opens the second recovery step with the trimmed number
 * as the "phone" extra, then finishes the first step.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import hello.hongbaoqiangguang.lockpackage.net.client.JsonCallback;

/**
 * 上传手机号，若成功，则自动跳转到第二步，并携带手机号数据
 *
 */
class FindPwdStep1Callback extends JsonCallback {
	final FindPwd1Activity activity;
	
	FindPwdStep1Callback(FindPwd1Activity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		Intent next = new Intent(activity, FindPwd2Activity.class);
		// The number is read from the edit box when the reply arrives, not when the request was
		// sent.
		next.putExtra("phone", activity.phoneEdit.getText().toString().trim());
		activity.startActivity(next);
		activity.finish();
	}

}
