/*
 * On click, closes the owner JSinterface's WebDialog, which is read from owner at click time
 * rather than captured at construction.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

/**
 * 点击后关闭对话框
 */
class DismissDialogListener implements View.OnClickListener {

    final JSinterface owner;

    DismissDialogListener(JSinterface owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.WebDialog.dismiss();
    }

}
