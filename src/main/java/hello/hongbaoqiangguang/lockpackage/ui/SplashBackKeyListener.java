/*
 * Consumes Back key events with a repeat count of 0 by returning true, so those presses are
 * handled here rather than passed on; other keys and repeated Back events return false.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SplashBackKeyListener implements DialogInterface.OnKeyListener {
    final SplashActivity activity;

    SplashBackKeyListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
