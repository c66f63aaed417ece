/*
 * setAdapter builds a fresh horizontal row with one view per adapter item, never reusing views,
 * and installs it as the only child.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的图片栏，条目由适配器给出
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		LinearLayout row = new LinearLayout(getContext());
		for (int i = 0; i < adapter.getCount(); i++) {
			row.addView(adapter.getView(i, null, row));
		}
		// HorizontalScrollView accepts one child, so the old row goes first.
		removeAllViews();
		addView(row);
	}
}
