package hello.hongbaoqiangguang.util;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.PowerManager;

public class ScreenLockUtil {

    private static PowerManager.WakeLock wakeLock;

    /** Keeps the screen on until releaseWakeLock. */
    public static void acquireWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "hongbao:long_wake");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    public static void releaseWakeLock(Context context) {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /** Turns the screen off and locks it; the app must be an active device administrator. */
    public static void lockScreen(Context context) {
        ((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE)).lockNow();
    }
}
