/*
 * Click listener for a dialog on the settings screen. It closes the dialog and then opens
 * ShareActivity with SettingActivity as the context.
 */
package hello.hongbaoqiangguang.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * 分享按钮点击监听
 */
class DefendShareClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final Dialog dialog;

    DefendShareClickListener(SettingActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.startActivity(new Intent(activity, ShareActivity.class));
    }
}
