/*
 * Immutable holder that passes a single view to ShowViewRunnable.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

/** Holds the view that ShowViewRunnable shows. */
class PageHolder {
    final View view;

    PageHolder(View view) {
        this.view = view;
    }
}
