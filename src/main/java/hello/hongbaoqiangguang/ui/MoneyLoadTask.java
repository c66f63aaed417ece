package hello.hongbaoqiangguang.ui;

import android.widget.TextView;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.provider.DaoProvider;

/**
 * Reads the total grabbed money off the main thread, then shows it on the share screen.
 */
class MoneyLoadTask implements Runnable {
    final ShareActivity activity;
    private String money;

    MoneyLoadTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (money == null) {
            money = "￥" + DaoProvider.getDao(activity.getApplicationContext()).getTotalMoney();
            activity.runOnUiThread(this);
        } else {
            ((TextView) activity.findViewById(R.id.tv_share_money)).setText(money);
        }
    }
}
