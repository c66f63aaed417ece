/*
 * Handles the server's answer to a sign-in report sent by TaskAppMonitor. With status "1" it drops
 * the task's package from AppConstants.adDownMap and sends three broadcasts from one reused
 * Intent; any other status shows the server's message in a toast.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.vo.AdDownBean;

import org.json.JSONException;
import org.json.JSONObject;

class SignInReportCallback extends BaseCallback {

	final TaskAppMonitor host;
	final AdDownBean bean;

	SignInReportCallback(TaskAppMonitor host, AdDownBean adDownBean) {
		this.host = host;
		this.bean = adDownBean;
	}

	@Override
	public void onSuccess(Object result) {
		try {
			LogUtils.i("签到任务返回：" + result.toString());
			JSONObject jsonObject = new JSONObject(result.toString());
			// A missing status key throws JSONException, which is caught below, so neither branch
			// runs.
			if ("1".equals(jsonObject.getString("status"))) {
				// Removed before the broadcasts, so a new monitor for this package finds no task
				// and stops at once.
				AppConstants.adDownMap.remove(
						host.task.getPackagename()
				);
				Intent intent = new Intent("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.DIALOG");
				intent.putExtra("message", "" + jsonObject.getString("") + "");
				host.context.sendBroadcast(intent);
				// 发送一个广播，更新列表
				intent.setAction("hello.hongbaoqiangguang.lockpackage.action.UPDATE_MAIN_DATA");
				host.context.sendBroadcast(intent);
				// Only the last broadcast adds the task's bbt id as an extra.
				intent.putExtra("", bean.getBbt_id());
				intent.setAction("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.SIGNSUBSUCC");
				host.context.sendBroadcast(intent);
			} else {
				ToastUtil.show(host.context,jsonObject.getString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
