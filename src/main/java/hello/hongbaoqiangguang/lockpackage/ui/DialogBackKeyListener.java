/*
 * Consumes the first Back press on a dialog by returning true, so the dialog stays open. Repeated
 * key events and other keys fall through to the default handling.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final JSinterface owner;

    DialogBackKeyListener(JSinterface owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0);
    }
}
