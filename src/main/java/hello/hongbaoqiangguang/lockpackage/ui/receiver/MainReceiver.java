/*
 * Hands broadcasts off to LockService by starting it with an explicit intent; the incoming
 * intent's action and extras are never read.
 */
package hello.hongbaoqiangguang.lockpackage.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hello.hongbaoqiangguang.lockpackage.ui.service.LockService;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;

public class MainReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast routed here starts LockService, but only while lockEnabled is set.
        if (AppConstants.lockEnabled) {
            Intent serviceIntent = new Intent(context, LockService.class);
            // Calling startService while LockService is already running does not create a second
            // instance; it delivers another start command to the existing one.
            context.startService(serviceIntent);
        }

    }
}
