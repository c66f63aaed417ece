/*
 * Handles the server's answer to a download-trial report from TaskAppMonitor: status "1" removes
 * the task's package from AppConstants.adDownMap and sends a dialog broadcast, then a list-update
 * broadcast, from one reused Intent; any other status shows the message in a toast.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TrialReportCallback extends BaseCallback {

	final TaskAppMonitor host;

	TrialReportCallback(TaskAppMonitor host) {
		this.host = host;
	}

	@Override
	public void onSuccess(Object result) {
		try {
			LogUtils.i("" + result.toString());
			JSONObject jsonObject = new JSONObject(result.toString());
			// Any JSONException, from parsing or from a missing key, is only printed and skips the
			// rest.
			if ("1".equals(jsonObject.getString("status"))) {
				AppConstants.adDownMap.remove(
						host.task.getPackagename()
				);
				Intent intent = new Intent("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.DIALOG");
				intent.putExtra("message", "" + jsonObject.getString("")
						+ "");
				host.context.sendBroadcast(intent);
				// 发送一个广播，更新列表
				intent.setAction("hello.hongbaoqiangguang.lockpackage.action.UPDATE_MAIN_DATA");
				host.context.sendBroadcast(intent);
			} else {
				ToastUtil.show(host.context,jsonObject.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
