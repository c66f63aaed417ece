/*
 * Feeds a list or grid with one image per URL: getCount and getItem read the held list directly,
 * and getView builds a new 120dp-wide, parent-high ImageView on every call, ignoring convertView,
 * and leaves loading the URL to the shared xUtils BitmapUtils.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import hello.hongbaoqiangguang.lockpackage.util.DensityUtils;
import hello.hongbaoqiangguang.lockpackage.util.HttpClientProvider;

/**
 * 任务示例图片，每个地址一张
 */
public class TaskPictureAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Kept by reference, so edits to the caller's list show up once the adapter is told the data
	 * changed.
	 */
	private final List<String> urls;

	public TaskPictureAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an item when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(context);
		// dipToPx rounds, so at density 2.0 the width is 240 px.
		image.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dipToPx(context, 120), ViewGroup.LayoutParams.MATCH_PARENT));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		HttpClientProvider.getBitmapUtils(context).display(image, urls.get(position));
		return image;
	}
}
