/*
 * Click listener that closes the given dialog and then starts ShareActivity from the settings
 * screen, matching the other share-button listeners in this package.
 */
package hello.hongbaoqiangguang.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class GeneralSwitchesShareListener implements View.OnClickListener {
    final SettingActivity activity;
    final Dialog dialog;

    GeneralSwitchesShareListener(SettingActivity activity, final Dialog dialog) {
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
