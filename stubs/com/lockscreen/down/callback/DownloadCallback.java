// Stand-in for the lockscreen download-service library (not served): what the service reports on the main thread.
package com.lockscreen.down.callback;

import com.lockscreen.down.DownloadTask;
import com.lockscreen.down.model.DownloadInfo;

public interface DownloadCallback {
    void onInfoReceived(DownloadInfo info);

    void onTaskInfo(DownloadTask task, DownloadInfo info);

    void onTaskAdded(DownloadTask task);

    void onTaskStarted(DownloadTask task);

    void onProgress(DownloadTask task, long downloadSize, long totalSize, long speed);

    void onTaskPaused(DownloadTask task);

    void onTaskCompleted(DownloadTask task);

    void onTaskRemoved(DownloadTask task);

    /** errorCode: the HTTP status, or -1 when the transfer itself failed. */
    void onError(DownloadTask task, int errorCode, int what);

    void onRequestHijacked(DownloadTask task);

    void onHijackedOk(DownloadTask task);

    void onDomainCorrection(DownloadTask task, boolean isOwnDomain);
}
