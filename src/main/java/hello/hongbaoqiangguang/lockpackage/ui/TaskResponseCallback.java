/*
 * Fills the task detail screen from the server reply. Status "1" stops and hides the loading view,
 * shows the description, and builds a TaskPictureAdapter from the taskpictures URL list. Status
 * "3" shows the description and makes the sample view invisible instead. Any other status, a parse
 * error, or onFail leaves the loading view as it was.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.view.View;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.ui.view.TaskPictureAdapter;

/**
 * 加载任务信息的回调
 * status为1时显示任务描述和任务图片，为3时只显示任务描述
 * 
 */
class TaskResponseCallback extends BaseCallback {
	final DetailTaskActivity activity;
	
	TaskResponseCallback(DetailTaskActivity activity){
		this.activity = activity;
	}

	/**
	 * 请求回调方法
	 */
	@Override
	public void onSuccess(Object result) {
		try {
			JSONObject json = new JSONObject(result.toString());
			LogUtils.i(result.toString());
			// 填充数据
			if ("1".equals(json.getString("status"))) {
				activity.loadingView.stopAnimation();
				activity.loadingView.hide();
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.contentView.setText(json.getString("taskdescription"));
				// getJSONArray throws if taskpictures is missing. By then the loading view is
				// already hidden and the text set, so the adapter is never built.
				JSONArray pictures = json.getJSONArray("taskpictures");
				List<String> pictureUrls = new ArrayList<String>();
				for (int i = 0; i < pictures.length(); i++) {
					pictureUrls.add(pictures.getString(i));
				}
				// The adapter is kept on the activity so that CloseClickListener can clear it when
				// the screen closes.
				activity.taskAdapter = new TaskPictureAdapter(activity,
						pictureUrls);
				activity.scrollView.setAdapter(activity.taskAdapter);
			} else if ("3".equals(json.getString("status"))) {
				activity.loadingView.stopAnimation();
				activity.loadingView.hide();
				activity.contentLayout.setVisibility(View.VISIBLE);
				activity.contentView.setText(json.getString("taskdescription"));
				// INVISIBLE, unlike GONE, keeps the sample area's space in the layout.
				activity.sampleView.setVisibility(View.INVISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFail(Object result) {
	}

}
