/*
 * Share-button listener for a dialog on the settings screen. It closes the dialog first and then
 * starts ShareActivity with the settings screen as the context.
 */
package hello.hongbaoqiangguang.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * 分享按钮点击监听器
 */
class SettingShareClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final Dialog dialog;

    SettingShareClickListener(SettingActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //关闭对话框
        dialog.dismiss();

        //打开分享页
        activity.startActivity(new Intent(activity, ShareActivity.class));
    }
}
