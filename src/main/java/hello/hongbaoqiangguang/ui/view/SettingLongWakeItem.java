/*
 * Expandable setting that places the wake content layout inside the base item's container. The
 * two-argument constructor lets the base build the title row and container first, then inflates
 * the content and adds it; the one-argument constructor does neither.
 */
package hello.hongbaoqiangguang.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.util.UiUtil;

public class SettingLongWakeItem extends BaseSetingItem {
    private static String logTag = "SettingLongWakeItem";
    private View contentView;
    private LayoutInflater contentInflater;

    public SettingLongWakeItem(Context context) {
        super(context);
    }

    public SettingLongWakeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflater is created only after super returns, and initContent relies on it and on
        // container already being set.
        contentInflater = LayoutInflater.from(context);
        initContent();
    }

    private void initContent() {
        expandable = true;
        //装载content
        contentView = contentInflater.inflate(R.layout.layout_setting_wake, null);

        container.addView(contentView);
    }

    /**
     * Prints the value with logTag in front.
     */
    private void log(Object o) {
        UiUtil.printLog(logTag+o);
    }
}
