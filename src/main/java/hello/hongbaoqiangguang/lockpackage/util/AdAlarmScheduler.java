/*
 * Schedules a wake-up alarm that starts LockADService right away and then every half hour of
 * elapsed time.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.ui.service.LockADService;

public class AdAlarmScheduler {

	private static AdAlarmScheduler instance = null;
	
	private Context context;
	
	public AdAlarmScheduler(Context ctx) {
		this.context = ctx;
	}
	
	/**
	 * Lazily creates one shared instance that holds the first context passed in; later contexts
	 * are ignored, and the public constructor can still create separate instances.
	 */
	public static AdAlarmScheduler getInstance(Context ctx) {
		if (instance == null) {
			instance = new AdAlarmScheduler(ctx);
		}
		return instance;
	}
	
	/**
	 * 半个小时启动一次 hello.hongbaoqiangguang.lockpackage.ui.service.LockADService
	 */
	public void startRepeatingAlarm() {
		AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Intent i = new Intent(context, LockADService.class);
		i.setAction("com.mumayi.lockscreen.ui.service.LockADService");
		
		// Request code 1 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call, so
		// AlarmManager replaces the earlier repeating alarm instead of adding a second one.
		PendingIntent pi = PendingIntent.getService(context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		// ELAPSED_REALTIME_WAKEUP counts time since boot, is unaffected by wall-clock changes and
		// wakes the device; the first trigger is the current moment.
		mgr.setRepeating(
				AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime(),
				AlarmManager.INTERVAL_HALF_HOUR,
				pi
		);
		LogUtils.i("");
	}
	
}
