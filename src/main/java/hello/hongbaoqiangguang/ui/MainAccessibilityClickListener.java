/*
 * Click listener on a main-screen dialog that opens the system accessibility settings. About 100
 * ms later it shows either an encouragement toast or, if the settings screen could not be started,
 * a toast explaining where to enable the option.
 */
package hello.hongbaoqiangguang.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

class MainAccessibilityClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    MainAccessibilityClickListener(MainActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //关闭对话框
        dialog.dismiss();

        //打开系统设置中辅助功能
        try {
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            activity.startActivity(intent);
            //成功
            new Handler().postDelayed(new AccessibilityEnabledToast(this), 100);
        } catch (Exception e) {
            e.printStackTrace();
            //失败的情况
            new Handler().postDelayed(new AccessibilityFailedToast(this), 100);
        }
    }
}
