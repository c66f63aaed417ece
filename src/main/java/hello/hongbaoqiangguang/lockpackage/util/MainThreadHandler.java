/*
 * A Handler bound to the main looper, so it can be built on any thread and whatever it runs
 * executes on the UI thread.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler for the timed tasks of the lock and guide screens.
 */
public class MainThreadHandler extends Handler {

	public MainThreadHandler() {
		super(Looper.getMainLooper());
	}
}
