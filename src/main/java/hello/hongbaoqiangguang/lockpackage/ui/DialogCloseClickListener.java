/*
 * Dismisses the JSinterface web dialog if one exists, but leaves the WebDialog field set.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
    final JSinterface owner;

    DialogCloseClickListener(JSinterface owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A null field means no dialog is open, so there is nothing to dismiss.
        if(owner.WebDialog!=null) {
            owner.WebDialog.dismiss();
        }

    }
}
