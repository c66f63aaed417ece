/*
 * Closes the JSinterface web dialog and then clears its reference, so later code finds no dialog
 * open.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final JSinterface owner;

    CancelDialogClickListener(JSinterface owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.WebDialog.dismiss();
        owner.WebDialog = null;
    }
}
