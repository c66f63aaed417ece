/*
 * Click listener that closes HelpActivity by finishing it, which returns the user to the screen
 * that launched it.
 */
package hello.hongbaoqiangguang.ui;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpCloseListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
