/*
 * Dismisses the JSinterface web dialog and nulls the field, so the next open starts from a clean
 * reference.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final JSinterface owner;

    DismissDialogClickListener(JSinterface owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.WebDialog.dismiss();
        owner.WebDialog = null;
    }
}
