package hello.hongbaoqiangguang.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceCheckUtil {

    /** WeChat (com.tencent.mm) is installed. */
    public static boolean isWechatCompatible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Android 4.3 (API 18) or later. */
    public static boolean isSystemVersionSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
