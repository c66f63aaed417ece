package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

/**
 * 点击后关闭对话框
 */
class DismissDialogListener implements View.OnClickListener {

    final JSinterface s;

    DismissDialogListener(JSinterface jSinterface) {
        this.s = jSinterface;
    }

    @Override
    public void onClick(View v) {
        s.WebDialog.dismiss();
    }

}
