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
        this.activity.downManager.setDownService((DownService) null);
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.activity.downManager.setDownService(((DownService.DownloadBinder) iBinder).getService());
        this.activity.observeDownload();
    }
}
