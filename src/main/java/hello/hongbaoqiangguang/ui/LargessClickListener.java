/*
 * Click listener that hands the close action to LargessActivity.closeActivity, so how the screen
 * closes is decided by the activity.
 */
package hello.hongbaoqiangguang.ui;

import android.view.View;

class LargessClickListener implements View.OnClickListener {
    final LargessActivity activity;

    LargessClickListener(LargessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
