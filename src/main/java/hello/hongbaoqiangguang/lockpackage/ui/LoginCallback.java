/*
 * Processes the login reply for LoginActivity by branching on the "status" string. On "1" it
 * stores the uid and the trimmed phone input in AppConstants, saves credentials, opens
 * NewMainActivity and closes the login screen. On "-2" it shows the server message on
 * NotifyActivity, and anything else shows that message as a long toast.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends BaseCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        try {
            LogUtils.i("登陆服务器返回的数据：" + data.toString());
            JSONObject jsonObject = new JSONObject(data.toString());
            if ("1".equals(jsonObject.getString("status"))) {
                // uid is set before saveCredentials runs. The phone number is read from the input
                // field when the reply arrives, not when the request was sent.
                AppConstants.uid = jsonObject.getString("uid");
                AppConstants.phone = activity.phoneInput.getText().toString().trim();
                activity.saveCredentials(AppConstants.uid);
                activity.startActivity(new Intent(activity, NewMainActivity.class));
                activity.finish();
            } else if ("-2".equals(jsonObject.getString("status"))) {
                Intent intent = new Intent(activity, NotifyActivity.class);
                intent.putExtra("notify_title", "通知");
                intent.putExtra("notify_content", jsonObject.getString("message"));
                activity.startActivity(intent);
            } else {
                ToastUtil.showLong(activity, jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
