package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SplashBackKeyListener implements DialogInterface.OnKeyListener {
    final SplashActivity activity;

    SplashBackKeyListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == 4 && keyEvent.getRepeatCount() == 0;
    }
}
