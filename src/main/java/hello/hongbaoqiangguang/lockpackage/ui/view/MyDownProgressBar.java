/*
 * Gives the bar the horizontal progress style through the default style attribute, so XML need not
 * set it.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 网页下载任务的进度条
 */
public class MyDownProgressBar extends ProgressBar {

	public MyDownProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
