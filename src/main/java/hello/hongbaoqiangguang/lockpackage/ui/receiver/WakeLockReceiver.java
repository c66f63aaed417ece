/*
 * Logs the action of each broadcast it receives and does nothing else; it takes no wake lock.
 */
package hello.hongbaoqiangguang.lockpackage.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hello.hongbaoqiangguang.util.UiUtil;

public class WakeLockReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        UiUtil.printLog("  监听 我收到广播了~ 关机的 intent："+intent.getAction());

    }


}
