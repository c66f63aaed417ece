/*
 * Request callback for UpdatePhone2Activity that shows the raw success result as a toast; no other
 * outcome is handled here.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import hello.hongbaoqiangguang.lockpackage.net.client.JsonCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

class UpdatePhone2CallBack extends JsonCallback {
    final UpdatePhone2Activity activity;

    UpdatePhone2CallBack(UpdatePhone2Activity updatePhone2Activity) {
        this.activity = updatePhone2Activity;
    }

    @Override
    public void onSuccess(String result) {
        ToastUtil.show(this.activity, result);
    }
}
