/*
 * Handles the reply to the unlock reward posted by LockSlideListener. Only on status "1" does it
 * show the server message and broadcast the main-data update action; any other status gives the
 * user no feedback.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RewardCallback extends BaseCallback {
    final LockSlideListener owner;

    RewardCallback(LockSlideListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        try {
            JSONObject jsonObject = new JSONObject(data.toString());
            // A parse failure is only printed as a stack trace.
            if ("1".equals(jsonObject.getString("status"))) {
                ToastUtil.show(owner.activity, jsonObject.getString("message"));
                owner.activity.sendBroadcast(new Intent("hello.hongbaoqiangguang.lockpackage.action.UPDATE_MAIN_DATA"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
