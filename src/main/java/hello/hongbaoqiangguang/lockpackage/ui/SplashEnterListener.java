/*
 * Click handler that leaves the splash screen and chooses the next screen by launch and login
 * state.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;
import android.view.View;

import hello.hongbaoqiangguang.lockpackage.util.AppConstants;

class SplashEnterListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashEnterListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(View view) {
        // A first launch always goes to login and stores false under FIRST_OPEN_KEY; otherwise an
        // empty uid also goes to login, and any other uid opens the main screen.
        if (AppConstants.firstOpen) {
            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
            this.activity.prefs.putBoolean(AppConstants.FIRST_OPEN_KEY, false);
        } else if ("".equals(AppConstants.uid)) {
            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        } else {
            this.activity.startActivity(new Intent(this.activity, NewMainActivity.class));
        }
        // The splash activity finishes in every branch, so Back does not return to it.
        this.activity.finish();
    }
}
