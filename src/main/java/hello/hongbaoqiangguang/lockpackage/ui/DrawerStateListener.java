/*
 * Reads the activity's menuFragment field on every open, so updateMessage sends a new balance
 * request each time the drawer is shown.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/** Refreshes the right menu when the main screen's drawer opens. */
class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {
    private final NewMainActivity activity;

    DrawerStateListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.menuFragment.updateMessage();
    }
}
