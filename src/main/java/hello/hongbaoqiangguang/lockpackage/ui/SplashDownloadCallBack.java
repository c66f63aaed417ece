/*
 * Download callback used from SplashActivity. When the file download succeeds, it launches the
 * install intent for the APK at apkPath. On failure it shows a toast naming the app from the
 * MarketModel.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import hello.hongbaoqiangguang.lockpackage.util.ApkManager;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;
import hello.hongbaoqiangguang.lockpackage.vo.MarketModel;

import java.io.File;

class SplashDownloadCallBack extends RequestCallBack<File> {
    final SplashActivity activity;
    final String apkPath;
    final MarketModel appModel;

    SplashDownloadCallBack(SplashActivity splashActivity, String apkPath, MarketModel marketModel) {
        this.activity = splashActivity;
        this.apkPath = apkPath;
        this.appModel = marketModel;
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // The install uses apkPath, not the File in responseInfo, so the download must have been
        // written to that same path.
        this.activity.startActivity(ApkManager.buildInstallIntent(new File(this.apkPath)));
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Only the app name is taken from the model; the error and message are not shown.
        ToastUtil.show(this.activity, "下载" + this.appModel.getAppName() + "失败");
    }
}
