/*
 * Handles a successful game-account submission started by SubmitGameAccountListener. It broadcasts
 * the SUBSUCC action with the listener's bbtId, which WebActivity's ActionReceiver turns into a
 * setdetailcolor call on the page. It then closes the progress and web dialogs and shows a success
 * toast.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

/**
 * 用户提交游戏账户成功时的回调
 */
class SubmitGameAccountCallback extends BaseCallback {

    final SubmitGameAccountListener listener;

    SubmitGameAccountCallback(SubmitGameAccountListener submitGameAccountListener) {
        this.listener = submitGameAccountListener;
    }

    @Override
    public void onSuccess(Object data) {
        Intent intent = new Intent(WebActivity.class.getName() + ".SUBSUCC");
        intent.putExtra("bbt_id", listener.bbtId);
        listener.owner.context.sendBroadcast(intent);


        listener.progressDialog.dismiss();
        listener.owner.WebDialog.dismiss();
        ToastUtil.showToast(listener.owner.context, "提交成功");
    }
}
