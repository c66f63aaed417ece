/*
 * Click listener that hands the close action to SettingActivity.closeAndFinish, so how the screen
 * closes is decided by the activity.
 */
package hello.hongbaoqiangguang.ui;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeAndFinish();
    }
}
