/*
 * Handles the server reply to an image submission. The reply is logged and its message is shown.
 * Status "1" also broadcasts the bbt_id with the SUBSUCC action and deletes the cached image
 * directory. When message and status parse, the progress dialog is dismissed and the activity
 * finished. A reply that does not parse goes to onFail, which dismisses the dialog and shows a
 * fixed failure toast.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.FileStore;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

/**
 * 图片上传的服务器返回状态
 * 
 */
class ImgSubmitResponseCallback extends BaseCallback {
	final ImgSubmitActivity activity;

	ImgSubmitResponseCallback(ImgSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result) {
		try {
			JSONObject json = new JSONObject(result.toString());
			LogUtils.i(json.toString());
			// The server's answer is shown either way; only status "1" sends the broadcast with
			// bbt_id and clears the cached images.
			ToastUtil.show(activity, json.getString("message"));
			if (json.getString("status").equals("1")) {
				activity.progressDialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("bbt_id", activity.bbtId);
				intent.setAction("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.SUBSUCC");
				activity.sendBroadcast(intent);
				FileStore.getInstance().deleteDirectory(AppConstants.CACHE_IMAGE_DIR);
				activity.finish();				
			}
			activity.progressDialog.dismiss();
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
			// Routing a parse error to onFail makes sure the progress dialog is dismissed and the
			// user is told the submission failed.
			onFail(result);
		}

	}

	@Override
	public void onFail(Object result) {
		super.onFail(result);
		activity.progressDialog.dismiss();
		ToastUtil.show(activity, "提交失败");
	}

}
