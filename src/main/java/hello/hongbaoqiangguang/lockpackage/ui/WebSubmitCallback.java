/*
 * Success reply for a SubmitOrderListener submission: it broadcasts the WebActivity success action
 * with that listener's bbt_id, then closes the progress and web dialogs and shows a short success
 * toast.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

class WebSubmitCallback extends BaseCallback {
    final SubmitOrderListener owner;

    WebSubmitCallback(SubmitOrderListener owner) {
        this.owner = owner;

    }

    @Override
    public void onSuccess(Object data) {
        // The broadcast is sent before either dialog closes, so receivers hear of the success
        // first.
        Intent intent = new Intent("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.SUBSUCC");
        intent.putExtra("bbt_id", owner.bbtId);
        owner.owner.context.sendBroadcast(intent);
        owner.progressDialog.dismiss();
        owner.owner.WebDialog.dismiss();
        ToastUtil.show(owner.owner.context, "提交成功");
    }
}
