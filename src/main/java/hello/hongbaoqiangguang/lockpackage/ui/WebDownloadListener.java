/*
 * Relays download-task events to WebActivity. Each view change is wrapped in a Runnable and posted
 * with runOnUiThread so it runs on the UI thread. A task start may show the progress bar, progress
 * updates it, and completion hides it. On completion the downloaded file goes to ApkManager for
 * install, and a removed task's file is deleted. Errors and the hijack and domain events are only
 * logged.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import com.lockscreen.down.DownloadTask;
import com.lockscreen.down.callback.DownloadCallback;
import com.lockscreen.down.model.DownloadInfo;

import hello.hongbaoqiangguang.util.UiUtil;
import hello.hongbaoqiangguang.lockpackage.util.ApkManager;

class WebDownloadListener implements DownloadCallback {
    final WebActivity activity;

    WebDownloadListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onInfoReceived(DownloadInfo downloadInfo) {
    }

    @Override
    public void onTaskInfo(DownloadTask downloadTask, DownloadInfo downloadInfo) {
    }

    @Override
    public void onTaskAdded(DownloadTask downloadTask) {
    }

    @Override
    public void onTaskStarted(DownloadTask downloadTask) {
        // The progress bar appears only if the task belongs to the page now shown;
        // WebShowIconRunnable makes that check.
        this.activity.runOnUiThread(new WebShowIconRunnable(this, downloadTask));
    }

    @Override
    public void onProgress(DownloadTask downloadTask, long downloadSize, long totalSize, long speed) {
        // ProgressUpdater takes the total size before the downloaded size, the reverse of this
        // method's parameter order.
        this.activity.runOnUiThread(new ProgressUpdater(this, totalSize, downloadSize));
    }

    @Override
    public void onTaskPaused(DownloadTask downloadTask) {
    }

    @Override
    public void onTaskCompleted(DownloadTask downloadTask) {
        this.activity.runOnUiThread(new ProgressHider(this));
        // The install starts right after the hide is posted, without waiting for it to run, and
        // uses the file path from the task's own info.
        ApkManager.installApk(this.activity, downloadTask.getInfo().getFilePath());
    }

    @Override
    public void onTaskRemoved(DownloadTask downloadTask) {
        // Removing a task also deletes its file from storage.
        ApkManager.deleteApk(downloadTask.getInfo().getFilePath());
    }

    @Override
    public void onError(DownloadTask downloadTask, int errorCode, int what) {
        UiUtil.printLog("onDownError+++++++++++++++");
    }

    @Override
    public void onRequestHijacked(DownloadTask downloadTask) {
        UiUtil.printLog("onRequestHijacked+++++++++++++++");
    }

    @Override
    public void onHijackedOk(DownloadTask downloadTask) {
        UiUtil.printLog("onHijackedIsGood+++++++++++++++");
    }

    @Override
    public void onDomainCorrection(DownloadTask downloadTask, boolean isOwnDomain) {
        UiUtil.printLog("onMuMaYiDomainNameCorrection+++++++++++++++");
    }
}
