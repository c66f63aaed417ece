/*
 * Wraps PackageManager and intents to check whether a package is installed, launch an installed
 * app, install or delete a downloaded APK file, and list installed packages as AppInfo records.
 * After a successful launch it also starts DetectionService with the package name. The instance
 * methods use the context given at construction, while the install and delete helpers are static
 * and take a context or path directly.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.ui.service.DetectionService;
import hello.hongbaoqiangguang.lockpackage.vo.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkManager {

	private Context context;

	public ApkManager(Context ctx) {
		this.context = ctx;
	}

	/**
	 * Returns false for a null or empty name and when PackageManager throws NameNotFoundException;
	 * the flag also counts packages that were removed but kept their data.
	 */
	public boolean isInstalled(String packagename) {
		if (packagename == null || "".equals(packagename))
			return false;
		ApplicationInfo info;
		try {
			info = context.getPackageManager().getApplicationInfo(packagename,
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtils.e(e.toString());
			return false;
		}
		return true;
	}

	/*
	 * 检测包是否可用 ，让它一直为真
	 */
	public boolean isPackageValid(String packageName) {
		return true;
	}

	/**
	 * 启动 apk
	 * 
	 * @param packagename
	 */
	public void launchApp(String packagename) {
		// If the package has no launch activity, the intent is null and startActivity throws; the
		// catch shows a toast, and DetectionService is not started because that call comes after
		// the launch.
		try {
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(packagename);
			context.startActivity(intent);
			context.startService(new Intent(context, DetectionService.class).putExtra("packagename", packagename));
		} catch (Exception e) {
			ToastUtil.show(context,"");
		}
	}

	public static void installApk(Context ctx, String path) {
		File apk = new File(path);
		if (!apk.exists()) {
			// A missing file shows a toast asking the user to download again, and no install
			// intent is sent.
			ToastUtil.show(ctx,"文件不存在请重新下载");
			return;
		}
		Intent intent = buildInstallIntent(apk);
		ctx.startActivity(intent);
	}

	/**
	 * 构造安装apk的intent
	 * 
	 * @param file
	 */

	public static Intent buildInstallIntent(File file) {
		Uri apkUrl = Uri.fromFile(file);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(apkUrl, "application/vnd.android.package-archive");
		return intent;
	}

	/**
	 * 删除下载的apk（任务的文件路径）
	 * 
	 * @param path
	 */
	public static void deleteApk(String path) {
		File apk = new File(path);
		// The boolean result of delete is ignored, so a missing file or a failed delete passes
		// silently.
		apk.delete();
	}

	/**
	 * 返回已安装应用的packagename,appname,versionname,versioncode,
	 */
	public ArrayList<AppInfo> getInstalledApps() {
		ArrayList<AppInfo> list = new ArrayList<AppInfo>();
		// Flags 0 fetch basic PackageInfo for each installed package; each one is copied into a
		// new AppInfo, in the same order.
		List<PackageInfo> pis = context.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < pis.size(); i++) {
			PackageInfo pi = pis.get(i);
			AppInfo one = new AppInfo();
			one.appName = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
			one.packageName = pi.packageName;
			one.versionName = pi.versionName;
			one.versionCode = pi.versionCode;

			list.add(one);
		}
		return list;
	}

}
