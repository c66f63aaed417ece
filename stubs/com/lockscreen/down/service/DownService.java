// Stand-in for the lockscreen download-service library (not served): a bound service that downloads each added task with okhttp.
package com.lockscreen.down.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lockscreen.down.DownloadTask;
import com.lockscreen.down.callback.DownloadCallback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

public class DownService extends Service {
    private static final long PROGRESS_NANOS = 200_000_000L;

    private final IBinder binder = new DownloadBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private volatile DownloadCallback callback;

    public class DownloadBinder extends Binder {
        public DownService getService() {
            return DownService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** The one callback that receives reports; a later one replaces it. */
    public void registerCallback(DownloadCallback downloadCallback) {
        callback = downloadCallback;
    }

    public void addDownload(final DownloadTask task) {
        report(cb -> cb.onTaskAdded(task));
        new Thread(() -> download(task), "DownService").start();
    }

    private void download(DownloadTask task) {
        report(cb -> cb.onTaskStarted(task));
        File file = new File(task.getInfo().getFilePath());
        try {
            Response response = client.newCall(new Request.Builder().url(task.getUrl()).build()).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                report(cb -> cb.onError(task, response.code(), 0));
                return;
            }
            long total = response.body().contentLength();
            report(cb -> cb.onTaskInfo(task, task.getInfo()));
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            long start = System.nanoTime();
            long last = start;
            long done = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.nanoTime();
                    if (now - last >= PROGRESS_NANOS) {
                        last = now;
                        reportProgress(task, done, total, start, now);
                    }
                }
            }
            reportProgress(task, done, total, start, System.nanoTime());
            report(cb -> cb.onTaskCompleted(task));
        } catch (Exception e) {
            file.delete();
            report(cb -> cb.onError(task, -1, 0));
        }
    }

    private void reportProgress(DownloadTask task, long done, long total, long start, long now) {
        long speed = now > start ? done * 1_000_000_000L / (now - start) : 0;
        report(cb -> cb.onProgress(task, done, total, speed));
    }

    private void report(Consumer<DownloadCallback> event) {
        mainHandler.post(() -> {
            DownloadCallback cb = callback;
            if (cb != null) {
                event.accept(cb);
            }
        });
    }
}
