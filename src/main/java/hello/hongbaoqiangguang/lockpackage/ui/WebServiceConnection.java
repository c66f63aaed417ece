/*
 * Connects WebActivity's download manager to the download service. On connect it stores the
 * service taken from the binder; on disconnect it sets it back to null.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lockscreen.down.service.DownService;

class WebServiceConnection implements ServiceConnection {
    final WebActivity activity;

    WebServiceConnection(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.downManager.setDownService(null);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        this.activity.downManager.setDownService(((DownService.DownloadBinder) service).getService());
        // The order matters: observeDownload runs only after downManager has been given the
        // service.
        this.activity.observeDownload();
    }
}
