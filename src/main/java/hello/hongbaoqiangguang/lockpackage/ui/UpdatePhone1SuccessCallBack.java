/*
 * On success of the first phone-change step, opens UpdatePhone2Activity and closes the current
 * screen; the result string is not read.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import hello.hongbaoqiangguang.lockpackage.net.client.JsonCallback;

class UpdatePhone1SuccessCallBack extends JsonCallback {
    final UpdatePhone1Activity activity;

    UpdatePhone1SuccessCallBack(UpdatePhone1Activity updatePhone1Activity) {
        this.activity = updatePhone1Activity;
    }

    @Override
    public void onSuccess(String result) {
        this.activity.startActivity(new Intent(this.activity, UpdatePhone2Activity.class));
        // Finishing removes step one from the back stack, so Back from step two does not return to
        // it.
        this.activity.finish();
    }
}
