/*
 * Runnable used when opening the accessibility settings fails. It shows a long toast, on the
 * parent listener's activity, pointing the user to the right settings section.
 */
package hello.hongbaoqiangguang.ui;

import android.widget.Toast;

class AccessibilityFailedToast implements Runnable {
    final MainAccessibilityClickListener parent;

    AccessibilityFailedToast(MainAccessibilityClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(parent.activity, "请在 “系统设置” 界面的 “辅助功能” 中开启“红包抢光”选项，让红包领到手软~", Toast.LENGTH_LONG);
        toast.show();
    }
}
