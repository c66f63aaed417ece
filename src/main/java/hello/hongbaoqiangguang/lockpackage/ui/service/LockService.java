/*
 * Sticky service that runs only while the islock preference is true, which is the default. It
 * prepares a new-task intent for LockActivity, registers a screen on/off receiver in code and
 * starts AdAlarmScheduler's repeating alarm. The receiver runs ServiceScreenReceiver's own
 * handling first, then forwards the event to the Listener last passed to setOnLockListener.
 */
package hello.hongbaoqiangguang.lockpackage.ui.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import hello.hongbaoqiangguang.lockpackage.ui.LockActivity;
import hello.hongbaoqiangguang.lockpackage.util.AdAlarmScheduler;
import hello.hongbaoqiangguang.lockpackage.util.TaskAppMonitor;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;

/**
 * 锁屏服务：注册亮屏/灭屏广播，灭屏时显示锁屏页
 */
public class LockService extends Service {

	public interface Listener {
		void onScreenOn();

		void onScreenOff();
	}

	/** 试玩应用的监控线程（DetectionService），灭屏暂停、亮屏继续 */
	public static TaskAppMonitor monitorThread;
	/**
	 * Static, so a single listener is shared by all instances; setting it replaces the previous
	 * one, and null stops forwarding.
	 */
	private static Listener lockListener;
	Intent lockScreenIntent;
	private BroadcastReceiver screenReceiver;

	public static void setOnLockListener(Listener listener) {
		lockListener = listener;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// With the preference off the service stops at once and screenReceiver stays null, which
		// onDestroy checks.
		if (!PrefsHelper.getInstance(this).getBoolean("islock", true)) {
			stopSelf();
			return;
		}
		lockScreenIntent = new Intent(this, LockActivity.class);
		lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		screenReceiver = new ServiceScreenReceiver(this) {
			@Override
			public void onReceive(Context context, Intent intent) {
				super.onReceive(context, intent);
				// Read once into a local so a concurrent setOnLockListener(null) cannot clear it
				// between the check and the call.
				Listener listener = lockListener;
				if (listener == null) {
					return;
				}
				if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
					listener.onScreenOff();
				} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
					listener.onScreenOn();
				}
			}
		};
		// Screen on/off broadcasts reach only receivers registered in code, hence registerReceiver
		// here rather than the manifest.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, filter);
		AdAlarmScheduler.getInstance(this).startRepeatingAlarm();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Null when onCreate returned early, so there is nothing to unregister.
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}
		super.onDestroy();
	}
}
