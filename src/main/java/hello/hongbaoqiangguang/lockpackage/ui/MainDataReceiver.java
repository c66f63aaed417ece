/*
 * Receives the UPDATE_MAIN_DATA broadcast for NewMainActivity. It reloads the income fragment's
 * data and refreshes the menu fragment's messages, and it ignores any other action.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hello.hongbaoqiangguang.lockpackage.ui.fragment.FragmentMainIncome;

class MainDataReceiver extends BroadcastReceiver {
    final NewMainActivity activity;

    MainDataReceiver(NewMainActivity newMainActivity) {
        this.activity = newMainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("hello.hongbaoqiangguang.lockpackage.action.UPDATE_MAIN_DATA".equals(intent.getAction())) {
            // fragments[0] is cast to FragmentMainIncome and skipped while still null, while
            // menuFragment is used without a check.
            if (this.activity.fragments[0] != null) {
                ((FragmentMainIncome) this.activity.fragments[0]).initData();
            }
            this.activity.menuFragment.updateMessage();
        }
    }
}
