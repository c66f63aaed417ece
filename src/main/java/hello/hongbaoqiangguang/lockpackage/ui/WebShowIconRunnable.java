/*
 * Shows WebActivity's progress bar for a started download, but only when the webView's current URL
 * contains the task's key; downloads for other pages leave the bar hidden.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

import com.lockscreen.down.DownloadTask;

class WebShowIconRunnable implements Runnable {
    final WebDownloadListener listener;
    final DownloadTask task;

    WebShowIconRunnable(WebDownloadListener webDownloadListener, DownloadTask downloadTask) {
        this.listener = webDownloadListener;
        this.task = downloadTask;
    }

    @Override
    public void run() {
        if (this.listener.activity.webView.getUrl().contains((String) this.task.getInfo().getTaskKey())) {
            this.listener.activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
