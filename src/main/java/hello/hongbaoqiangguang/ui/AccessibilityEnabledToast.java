/*
 * Runnable that shows a long toast encouraging the user to turn on the service. It takes its
 * context from the parent click listener's activity.
 */
package hello.hongbaoqiangguang.ui;

import android.widget.Toast;

class AccessibilityEnabledToast implements Runnable {
    final MainAccessibilityClickListener parent;

    AccessibilityEnabledToast(MainAccessibilityClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(parent.activity, "打开“红包抢光”，红包领到手软~", Toast.LENGTH_LONG);
        toast.show();
    }
}
