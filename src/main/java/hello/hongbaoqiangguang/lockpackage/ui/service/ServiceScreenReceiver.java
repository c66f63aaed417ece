/*
 * Screen-state receiver tied to LockService. On screen off it starts lockScreenIntent, stops the
 * shared monitor thread and, when DeviceInfo reports a network type code other than 0, starts
 * LockADService to refresh the ads. On screen on it resumes the monitor.
 */
package hello.hongbaoqiangguang.lockpackage.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hello.hongbaoqiangguang.MyApplication;
import hello.hongbaoqiangguang.lockpackage.util.DeviceInfo;

class ServiceScreenReceiver extends BroadcastReceiver {
    final LockService lockService;

    ServiceScreenReceiver(LockService lockService) {
        this.lockService = lockService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) { //如果手机屏幕关闭
            // 啟動一個讓Lockscreen顯示
            lockService.startActivity(lockService.lockScreenIntent);
            // monitorThread is set only once DetectionService has started, so it may still be null
            // here.
            if (LockService.monitorThread != null) {
                LockService.monitorThread.stopMonitor(); // 監控線程停止
            }
            if (DeviceInfo.getInstance(MyApplication.appContext).getNetworkTypeCode() != 0) {
                Intent i = new Intent(lockService, LockADService.class);//启动服务访问接口
                lockService.startService(i);

            }

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            if (LockService.monitorThread != null) {
                LockService.monitorThread.resumeMonitor(); // 讓監控線程繼續
            }
        }
    }
}
