package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.ProgressDialog;
import android.view.View;

import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

class CancelSubmitListener implements View.OnClickListener {

    final JSinterface s;
    final ProgressDialog progressDialog;

    CancelSubmitListener(JSinterface jSinterface, ProgressDialog progressDialog) {
        this.s = jSinterface;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onClick(View v) {
        progressDialog.dismiss();
        s.WebDialog.dismiss();
        ToastUtil.showToast(s.context, "提交失败");
    }
}
