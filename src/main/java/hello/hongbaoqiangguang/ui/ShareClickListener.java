/*
 * Click listener that passes the tap to ShareActivity.closeShare, which decides what closing the
 * share screen involves.
 */
package hello.hongbaoqiangguang.ui;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeShare();
    }
}
