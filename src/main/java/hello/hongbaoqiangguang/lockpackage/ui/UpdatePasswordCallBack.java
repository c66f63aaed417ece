/*
 * Handles the change-password reply. On status "1" it opens LoginActivity and finishes the current
 * screen. The server message is toasted in either case.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UpdatePasswordCallBack extends BaseCallback {
    final UpdatePasswordActivity activity;

    UpdatePasswordCallBack(UpdatePasswordActivity updatePasswordActivity) {
        this.activity = updatePasswordActivity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            JSONObject json = new JSONObject(result.toString());
            // status is read with getString, so a numeric 1 in the JSON also matches "1".
            if ("1".equals(json.getString("status"))) {
                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                this.activity.finish();
            }
            ToastUtil.show(this.activity, json.getString("message"));
        } catch (JSONException e) {
            // Malformed replies are only printed and the screen stays open.
            e.printStackTrace();
        }
    }
}
