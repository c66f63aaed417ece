/*
 * Click listener on a main-screen dialog that dismisses the dialog and then opens HelpActivity.
 */
package hello.hongbaoqiangguang.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class MainHelpClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    MainHelpClickListener(MainActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //关闭对话框
        dialog.dismiss();

        //打开使用帮助
        try {
            Intent intent = new Intent(activity, HelpActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
