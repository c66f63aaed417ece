/*
 * When a package-added broadcast names a package that is a key in AppConstants.adDownMapBackup,
 * this receiver opens that app through ApkManager; it ignores every other broadcast and package.
 */
package hello.hongbaoqiangguang.lockpackage.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.ApkManager;

/**
 * 应用安装完成的广播接收者
 */
public class InstallOverReceiver extends BroadcastReceiver {
    // "package:" 前缀的长度
    private static final int PACKAGE_PREFIX_LENGTH = 8;


    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("安装完成");
        if (intent == null || !intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) return;
        String dataString = intent.getDataString();
        // The data string has the form "package:com.x", so cutting the 8-character prefix leaves
        // "com.x"; a string no longer than the prefix has no name to launch and is dropped.
        if (dataString == null || dataString.length() <= PACKAGE_PREFIX_LENGTH) return;
        String packageName = dataString.substring(PACKAGE_PREFIX_LENGTH);
        if(!AppConstants.adDownMapBackup.containsKey(packageName))return;
        LogUtils.d(packageName + "安装完成");
        new ApkManager(context).launchApp(packageName);
    }
}
