package hello.hongbaoqiangguang.autodownbindapp;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog it was built with, whichever view was clicked.
 */
final class DismissOnClickListener implements View.OnClickListener {

    final Dialog dialog;

    DismissOnClickListener(final Dialog dialog) {

        this.dialog = dialog;

    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();

    }

}
