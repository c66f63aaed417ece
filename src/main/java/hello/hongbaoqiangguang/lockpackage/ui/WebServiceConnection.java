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

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.downManager.setDownService(null);
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        this.activity.downManager.setDownService(((DownService.DownloadBinder) service).getService());
        this.activity.observeDownload();
    }
}
