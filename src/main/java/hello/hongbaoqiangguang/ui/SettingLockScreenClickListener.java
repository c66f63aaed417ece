package hello.hongbaoqiangguang.ui;

import android.app.Dialog;
import android.view.View;

import hello.hongbaoqiangguang.util.ScreenLockUtil;

class SettingLockScreenClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final Dialog dialog;

    SettingLockScreenClickListener(SettingActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ScreenLockUtil.lockScreen(activity.getBaseContext());
    }
}
