/*
 * Runnable, posted to the UI thread by MainDownListener, that installs a completed download from
 * the file path stored in the task's info.
 */
package hello.hongbaoqiangguang.ui;

import com.lockscreen.down.DownloadTask;

import hello.hongbaoqiangguang.lockpackage.util.ApkManager;

class MainDownCompleteRunnable implements Runnable {
    final MainDownListener owner;
    final DownloadTask task;

    MainDownCompleteRunnable(MainDownListener owner, DownloadTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        ApkManager.installApk(owner.activity, task.getInfo().getFilePath());
    }
}
