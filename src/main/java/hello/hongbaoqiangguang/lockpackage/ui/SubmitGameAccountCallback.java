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
    public void onSuccess(Object obj) {
        Intent i = new Intent(WebActivity.class.getName() + ".SUBSUCC");
        i.putExtra("bbt_id", listener.bbt_id);
        listener.s.context.sendBroadcast(i);


        listener.progressDialog.dismiss();
        listener.s.WebDialog.dismiss();
        ToastUtil.showToast(listener.s.context, "提交成功");
    }
}
