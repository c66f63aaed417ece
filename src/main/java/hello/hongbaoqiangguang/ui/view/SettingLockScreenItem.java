/*
 * Expandable setting that places the lock-screen content layout inside the base item's container.
 * The base constructor must run first, because it creates the container this content goes into;
 * the one-argument constructor skips both steps.
 */
package hello.hongbaoqiangguang.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.util.UiUtil;

public class SettingLockScreenItem extends BaseSetingItem {
    private static String logTag = "SettingLongWakeItem";
    private View contentView;
    private LayoutInflater contentInflater;

    public SettingLockScreenItem(Context context) {
        super(context);
    }

    public SettingLockScreenItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentInflater = LayoutInflater.from(context);
        initContent();
    }

    private void initContent() {
        // Set before the content goes in; it is the base class's public flag for expandable items.
        expandable = true;
        //装载content
        contentView = contentInflater.inflate(R.layout.layout_setting_lock_screen, null);

        container.addView(contentView);
    }

    /**
     * Prefixes logTag to the value before printing.
     */
    private void log(Object o) {
        UiUtil.printLog(logTag+o);
    }
}
