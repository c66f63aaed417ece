/*
 * Download callback for the main screen that acts on only a few events. A completed task is
 * installed through a runnable posted to the UI thread, and a removed task has its file deleted.
 * Errors and the hijack and domain events are only logged with a fixed marker string. All other
 * callbacks are empty.
 */
package hello.hongbaoqiangguang.ui;

import com.lockscreen.down.DownloadTask;
import com.lockscreen.down.callback.DownloadCallback;
import com.lockscreen.down.model.DownloadInfo;

import hello.hongbaoqiangguang.lockpackage.util.ApkManager;
import hello.hongbaoqiangguang.util.UiUtil;

class MainDownListener implements DownloadCallback {
    final MainActivity activity;

    MainDownListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskStarted(DownloadTask task) {

    }

    @Override
    public void onTaskPaused(DownloadTask task) {

    }

    @Override
    public void onTaskCompleted(DownloadTask task) {
        // Posting through runOnUiThread makes ApkManager.installApk run on the main thread,
        // whatever thread the download library uses for this callback.
        activity.runOnUiThread(new MainDownCompleteRunnable(this, task));
    }

    @Override
    public void onTaskRemoved(DownloadTask task) {
        // Deletes the APK at the task's stored path, so a removed task leaves no file behind.
        ApkManager.deleteApk(task.getInfo().getFilePath());
    }

    @Override
    public void onProgress(DownloadTask task, long downloadSize, long totalSize, long speed) {

    }

    @Override
    public void onTaskAdded(DownloadTask task) {

    }

    @Override
    public void onTaskInfo(DownloadTask task, DownloadInfo info) {

    }

    @Override
    public void onError(DownloadTask task, int errorCode, int what) {
        UiUtil.printLog("onDownError+++++++++++++++");
    }

    @Override
    public void onRequestHijacked(DownloadTask task) {
        UiUtil.printLog("onRequestHijacked+++++++++++++++");
    }

    @Override
    public void onHijackedOk(DownloadTask task) {
        UiUtil.printLog("onHijackedIsGood+++++++++++++++");
    }

    @Override
    public void onDomainCorrection(DownloadTask task, boolean isMuMaYiDomainHost) {
        UiUtil.printLog("onMuMaYiDomainNameCorrection+++++++++++++++");
    }

    @Override
    public void onInfoReceived(DownloadInfo info) {

    }
}
