/*
 * Service connection that passes the bound download service to the main screen's downloadHolder
 * and clears it when the connection drops.
 */
package hello.hongbaoqiangguang.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lockscreen.down.service.DownService;

class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.downloadHolder.setService(null);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DownService.DownloadBinder binder = (DownService.DownloadBinder) service;
        // Storing the service first means registerDownloadCallback is only reached once the holder
        // already has a service.
        activity.downloadHolder.setService(binder.getService());
        activity.registerDownloadCallback();
    }
}
