/*
 * Receives the reply to the ad reward claim sent from LockSlideListener. On status "1" it
 * broadcasts the main-data update action so listeners can refresh, and in every parsed case it
 * shows the server message.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AdRewardCallback extends BaseCallback {
    final LockSlideListener owner;

    AdRewardCallback(LockSlideListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        try {
            JSONObject jsonObject = new JSONObject(data.toString());
            if ("1".equals(jsonObject.getString("status"))) {
                // The broadcast goes out only on success and before the toast, so a refused claim
                // leaves the main data untouched.
                owner.activity.sendBroadcast(new Intent("hello.hongbaoqiangguang.lockpackage.action.UPDATE_MAIN_DATA"));
            }
            ToastUtil.show(owner.activity, jsonObject.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
