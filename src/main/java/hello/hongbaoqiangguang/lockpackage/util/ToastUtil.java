/*
 * Shows short toasts directly, through show and several aliases of it, and long toasts by sending
 * a message to ToastHandler.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

public class ToastUtil {

	public static void show(Context context, String msg) {
		// Toast.makeText needs a thread with a Looper, so show and its aliases belong on the UI
		// thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String msg) {
		show(context, msg);
	}

	public static void showMessage(Context context, String msg) {
		show(context, msg);
	}

	public static void showNotice(Context context, String msg) {
		show(context, msg);
	}

	public static void showTip(Context context, String msg) {
		show(context, msg);
	}

	/** Long toast through ToastHandler, so it may be called from any thread. */
	public static void showLong(Context context, String msg) {
		ToastHandler handler = ToastHandler.getInstance(context.getApplicationContext());
		// The message has what 0, the application context as obj, and the text under the msg key
		// of its data bundle.
		Message message = handler.obtainMessage(0, context.getApplicationContext());
		message.getData().putString("msg", msg);
		handler.sendMessage(message);
	}

	public static void showLongToast(Context context, String msg) {
		showLong(context, msg);
	}
}
