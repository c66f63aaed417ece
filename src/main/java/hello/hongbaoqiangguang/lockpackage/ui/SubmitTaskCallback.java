/*
 * On a successful task submission from SubmitTaskClickListener, closes its progress dialog and
 * broadcasts the WebActivity success action carrying the listener's bbt_id. It then dismisses the
 * web dialog and tells the user to wait for review.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

class SubmitTaskCallback extends BaseCallback {
    final SubmitTaskClickListener owner;

    SubmitTaskCallback(SubmitTaskClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        owner.progressDialog.dismiss();
        Intent intent = new Intent("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.SUBSUCC");
        intent.putExtra("bbt_id", owner.bbtId);
        owner.owner.context.sendBroadcast(intent);
        owner.owner.WebDialog.dismiss();
        ToastUtil.show(owner.owner.context, "提交成功，耐心等待审核");
    }
}
