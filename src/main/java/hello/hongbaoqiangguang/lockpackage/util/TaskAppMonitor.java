/*
 * A worker thread counts the time a task app spends in the foreground, checking once per STEP.
 * When the total reaches RUN_TIME, it posts report() to the main thread, which sends the app id
 * and download id and picks a callback by whether a download id exists. Pausing blocks the loop in
 * wait() until resumeMonitor, and an interrupt ends the thread without a report.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.vo.AdDownBean;

import java.util.Arrays;
import java.util.List;

/**
 * Monitor thread of a task app (its AdDownBean in AppConstants.adDownMap): once the app has been
 * in front for RUN_TIME the trial is reported; leaving it earlier shows a hint, once.
 * stopMonitor pauses it (screen off), resumeMonitor lets it go on.
 */
public class TaskAppMonitor extends Thread {
	/**
	 * 3 × 60 × 1000 = 180000 ms, so 180 one-second steps in front are needed; time spent elsewhere
	 * or paused does not count.
	 */
	static final long RUN_TIME = 3 * 60 * 1000L;
	static final long STEP = 1000L;
	/** The report's address is not in this tree. */
	static final String REPORT_URL = "";

	final Context context;
	final AdDownBean task;
	/**
	 * Volatile so that a change made on another thread is seen by the loop.
	 */
	volatile boolean hintShown;
	private boolean paused;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public TaskAppMonitor(Context context, String packageName) {
		this.context = context;
		// Looked up once at construction; if the package has no entry, run returns at once.
		this.task = AppConstants.adDownMap.get(packageName);
	}

	@Override
	public void run() {
		if (task == null) {
			return;
		}
		// Posted to the main thread with the memo, or "0" when there is none.
		handler.post(new PointsToast(this, task.getMemo() == null ? "0" : task.getMemo()));
		try {
			long inFront = 0;
			while (inFront < RUN_TIME) {
				// The sleep comes first, so the first check happens one step after start.
				sleep(STEP);
				synchronized (this) {
					// The loop guards against spurious wakeups; paused is read and set under the
					// same monitor.
					while (paused) {
						wait();
					}
				}
				if (isInFront(task.getPackagename())) {
					inFront += STEP;
				} else if (!hintShown) {
					// Posted on every step away from the app while hintShown is false; only a
					// change to hintShown stops the repeats.
					handler.post(new ReturnToAppHint(this));
				}
			}
		} catch (InterruptedException e) {
			// An interrupt during sleep or wait ends the thread without a report.
			return;
		}
		// The report runs on the main thread through the handler.
		handler.post(new Runnable() {
			@Override
			public void run() {
				report();
			}
		});
	}

	/** A sign-in task (no download id) is answered with its bbt id; a download trial without. */
	void report() {
		try {
			// A null did is sent as an empty string and selects SignInReportCallback; otherwise
			// TrialReportCallback is used.
			HttpApiProvider.getHttpApi().postForm(new String[]{"appid", "did"},
					new String[]{task.getId(), task.getDid() == null ? "" : task.getDid()}, REPORT_URL,
					task.getDid() == null ? new SignInReportCallback(this, task) : new TrialReportCallback(this));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
	}

	private boolean isInFront(String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo p : processes) {
				// Only processes at foreground importance that list the package count; a null
				// process list means the app is not in front.
				if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& p.pkgList != null && Arrays.asList(p.pkgList).contains(packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Takes effect at the next check, after the current sleep ends.
	 */
	public synchronized void stopMonitor() {
		paused = true;
	}

	public synchronized void resumeMonitor() {
		paused = false;
		// notifyAll wakes the loop waiting in run.
		notifyAll();
	}
}
