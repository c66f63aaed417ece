/*
 * On each broadcast it receives, it disables the system keyguard through a KeyguardLock and then
 * starts LockService.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import hello.hongbaoqiangguang.lockpackage.ui.service.LockService;

public class LockBootCompletedReceiver extends BroadcastReceiver {
	/**
	 * Both fields are overwritten on every onReceive call.
	 */
	private KeyguardManager km = null;
	private KeyguardManager.KeyguardLock kl = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		kl = km.newKeyguardLock("");
		//解除安全锁
		kl.disableKeyguard();

		Intent i = new Intent(context, LockService.class);
		context.startService(i);
	}

}
