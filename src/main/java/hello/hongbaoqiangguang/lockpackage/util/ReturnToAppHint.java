/*
 * Runnable that shows a long toast asking the user to return to the app, then sets the host
 * TaskAppMonitor's hintShown flag so the host can tell the hint has been given.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.widget.Toast;

class ReturnToAppHint implements Runnable {

	final TaskAppMonitor host;

	ReturnToAppHint(TaskAppMonitor host) {
		this.host = host;
	}

	@Override
	public void run() {
		Toast.makeText(host.context, "请回到应用中继续体验，否则获取不到收益", Toast.LENGTH_LONG).show();
		host.hintShown = true;
	}
}
