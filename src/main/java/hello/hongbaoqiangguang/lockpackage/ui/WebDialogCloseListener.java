/*
 * Click handler that dismisses the dialog passed in at construction, whichever view was clicked.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.Dialog;
import android.view.View;

class WebDialogCloseListener implements View.OnClickListener {
    final WebActivity activity;
    final Dialog dialog;

    WebDialogCloseListener(WebActivity webActivity, Dialog dialog) {
        this.activity = webActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
