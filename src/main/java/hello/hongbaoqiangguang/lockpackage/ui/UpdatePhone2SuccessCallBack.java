/*
 * Ends the phone-change flow: the success result is toasted as is, then LoginActivity opens and
 * the current screen closes.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import hello.hongbaoqiangguang.lockpackage.net.client.JsonCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

class UpdatePhone2SuccessCallBack extends JsonCallback {
    final UpdatePhone2Activity activity;

    UpdatePhone2SuccessCallBack(UpdatePhone2Activity updatePhone2Activity) {
        this.activity = updatePhone2Activity;
    }

    @Override
    public void onSuccess(String result) {
        // The result string is shown without any JSON parsing.
        ToastUtil.show(this.activity, result);
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        this.activity.finish();
    }
}
