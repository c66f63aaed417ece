/*
 * Cancels a pending submission from the owner's web dialog. A click dismisses the given progress
 * dialog, then the owner's WebDialog, and shows a failure toast in the owner's context.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.ProgressDialog;
import android.view.View;

import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

class CancelSubmitListener implements View.OnClickListener {

    final JSinterface owner;
    final ProgressDialog progressDialog;

    CancelSubmitListener(JSinterface owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onClick(View v) {
        progressDialog.dismiss();
        owner.WebDialog.dismiss();
        ToastUtil.showToast(owner.context, "提交失败");
    }
}
