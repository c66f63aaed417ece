/*
 * Runs a TaskAppMonitor thread at maximum priority for the package named in the "packagename"
 * extra. It publishes that thread through the static LockService.monitorThread so that screen
 * on/off handling can pause and resume it, and it stops the thread when the service is destroyed.
 */
package hello.hongbaoqiangguang.lockpackage.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.util.TaskAppMonitor;

public class DetectionService extends Service{

	TaskAppMonitor monitorThread = null;
	String packageName = "";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	@Override
	public void onCreate(){
		LogUtils.i("监听线程create");
		super.onCreate();
	}
	
	@Override
	public void onStart(Intent intent, int startid){
		try{
			
			super.onStart(intent, startid);
			// Each start replaces the previous monitor: the old thread is interrupted before a new
			// one is built for the newly passed package.
			if (monitorThread != null) {
				monitorThread.interrupt();
			}
			monitorThread = new TaskAppMonitor(this, intent.getStringExtra("packagename"));
			monitorThread.setPriority(Thread.MAX_PRIORITY);
			monitorThread.start();
			LockService.monitorThread = monitorThread;
			LogUtils.i("监听线程start");
		}catch(Exception ex){
			LogUtils.e(ex.toString());
		}
		
	}
	
	@Override
	public void onDestroy(){
		if(monitorThread != null){
			monitorThread.stopMonitor();
		}
		
		super.onDestroy();
	}
	
}
