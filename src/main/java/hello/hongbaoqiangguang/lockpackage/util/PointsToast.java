/*
 * Runnable that shows a toast using the host TaskAppMonitor's context; a message of "0", ignoring
 * surrounding whitespace, is replaced by a fixed hint text.
 */
package hello.hongbaoqiangguang.lockpackage.util;

class PointsToast implements Runnable {

	final TaskAppMonitor host;
	final String message;

	PointsToast(TaskAppMonitor host, String message) {
		this.host = host;
		this.message = message;
	}

	@Override
	public void run() {
		if (message.trim().equals("0")) {
			ToastUtil.show(host.context, "本次运行 3 分钟，可获取积分");
		} else {
			ToastUtil.show(host.context, message);
		}
	}
}
