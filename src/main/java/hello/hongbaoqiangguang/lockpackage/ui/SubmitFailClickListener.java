/*
 * Click handler for a failed submission: it closes the progress dialog and the JSinterface web
 * dialog, then shows a failure toast. The WebDialog field is left set, while the cancel listeners
 * null it.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.ProgressDialog;
import android.view.View;

import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

class SubmitFailClickListener implements View.OnClickListener {
    final ProgressDialog dialog;
    final JSinterface owner;

    SubmitFailClickListener(JSinterface owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        owner.WebDialog.dismiss();
        ToastUtil.show(owner.context, "提交失败");
    }
}
