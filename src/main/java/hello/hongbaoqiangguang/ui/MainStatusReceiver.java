/*
 * Broadcast receiver that keeps the main screen in step with the service and the grabbing state.
 * Service start and stop save is_running_service and set the switch. Grabbing start and stop
 * change the status text and icon and start or stop a blink every second. The blink runs on a
 * Timer whose tasks post RobBlinkToggleRunnable to the UI thread, and robbing and blinkOn are the
 * state they share.
 */
package hello.hongbaoqiangguang.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.autodownbindapp.BindAppPrefs;
import hello.hongbaoqiangguang.util.SpHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 根据服务与抢红包状态的广播更新主界面
 */
class MainStatusReceiver extends BroadcastReceiver {
    final MainActivity activity;
    /**
     * Created lazily on the first start event and set back to null on stop, because a cancelled
     * Timer cannot schedule new tasks.
     */
    private Timer blinkTimer;
    private TimerTask blinkTask;
    public boolean blinkOn;
    public boolean robbing;

    MainStatusReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action_hong_bao_qiang_guang_service_start")) {
            SpHelper.getInstance(activity).putBoolean("is_running_service", true);
            // 同步开关状态
            activity.switcher.setStatus(true);
            //标记已不是第一次开启
            if (BindAppPrefs.getBoolean(activity, "is_first_open_lockscreen", true)) {
                BindAppPrefs.putBoolean(activity, "is_first_open_lockscreen", false);
            }

            // After the service starts, MainActivity is started again from the receiver's context.
            activity.startActivity(new Intent(context, MainActivity.class));
        } else if (intent.getAction().equals("action_hong_bao_qiang_guang_service_stop")) {
            SpHelper.getInstance(activity).putBoolean("is_running_service", false);
            // 同步开关状态
            activity.switcher.setStatus(false);
        } else if (intent.getAction().equals("ACTION_HONGBAOQIANGGUANG_START_ROB_OPEN")) {
            activity.robStatusText.setText("正在努力抢红包...");
            activity.robStatusIcon.setImageResource(R.mipmap.main_rob_true_left_img);
            // The robbing guard makes repeated start broadcasts schedule only one blink task,
            // which first fires after 1 s and then every 1 s.
            if (robbing == false) {
                robbing = true;
                if (blinkTimer == null) {
                    blinkTimer = new Timer();
                }
                blinkTask = new RobBlinkTask(this);
                blinkTimer.schedule(blinkTask, 1000, 1000);
            }
        } else if (intent.getAction().equals("ACTION_HONGBAOQIANGGUANG_STOP_ROB_CLOSE")) {
            robbing = false;
            if (blinkTask != null) {
                blinkTask.cancel();
            }
            if (blinkTimer != null) {
                blinkTimer.cancel();
                blinkTimer = null;
            }
            activity.robStatusText.setText("抢红包暂停中");
            activity.robStatusIcon.setImageResource(R.mipmap.main_rob_false_img);
        }
    }
}
