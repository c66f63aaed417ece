/*
 * Click handler that opens the system uninstall screen for SplashActivity's appPackage and then
 * sets shouldNavigate to true.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SplashUninstallListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashUninstallListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("package:" + this.activity.appPackage);
        // This action string is the standard Intent.ACTION_DELETE, and the "package:" URI names
        // the app the system screen offers to remove.
        Intent intent = new Intent("android.intent.action.DELETE", uri);
        this.activity.startActivity(intent);
        this.activity.shouldNavigate = true;
    }
}
