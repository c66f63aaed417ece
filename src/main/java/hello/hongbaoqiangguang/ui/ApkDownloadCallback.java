/*
 * OkHttp callback that streams a successful response body to savePath and starts the progress
 * notification service. It broadcasts percentage updates under one action and then passes the
 * finished file to ApkInstaller. Data is read and written in 1 KB chunks on the callback's thread.
 * Both streams are closed before installation starts.
 */
package hello.hongbaoqiangguang.ui;

import android.content.Intent;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import hello.hongbaoqiangguang.autodownbindapp.ApkInstaller;
import hello.hongbaoqiangguang.autodownbindapp.AutoDownProgressNotifyService;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ApkDownloadCallback implements Callback {
    final SplashActivity activity;
    final String savePath;
    // 当前下载进度，单位百分比
    public long progress;

    ApkDownloadCallback(SplashActivity activity, String savePath) {
        this.activity = activity;
        this.savePath = savePath;
        progress = 0;
    }

    @Override
    public void onFailure(Request request, IOException e) {

    }

    @Override
    public void onResponse(Response response) throws IOException {
        if(response.isSuccessful()) {
            ResponseBody body = response.body();
            long total = body.contentLength();
            long downLoaded = 0;
            // Started before the copy loop, so the service start comes before every progress
            // broadcast sent below.
            activity.startService(new Intent(activity, AutoDownProgressNotifyService.class));
            InputStream in = new BufferedInputStream(body.byteStream());
            OutputStream out = new FileOutputStream(savePath);
            try {
                byte[] buff = new byte[1024];
                int len;
                int percent;
                Intent intent;
                while((len = in.read(buff)) != -1) {
                    downLoaded += len;
                    // Percent is the floor of the downloaded share: 1024 of 2048 bytes gives 50,
                    // and 1500 of 2048 gives 73 (0.7324 × 100 truncated).
                    percent = (int) (((double) downLoaded / total) * 100);
                    // An unknown length (-1) gives no percentage; only the final 100 is sent.
                    if(total > 0 && progress != percent) {
                        // Storing the last value sent means each percentage is broadcast at most
                        // once, even though it spans many 1 KB chunks.
                        progress = percent;
                        intent = new Intent("hongbaoqiangguang_DOWN_PROGRESS_CHANGE_ACTION");
                        intent.putExtra("progress", percent);
                        activity.sendBroadcast(intent);
                    }
                    out.write(buff, 0, len);
                }
                // The final 100 is sent after the end of the stream whatever the loop sent, so
                // listeners get a completion value even when the last chunk rounded below 100.
                intent = new Intent("hongbaoqiangguang_DOWN_PROGRESS_CHANGE_ACTION");
                intent.putExtra("progress", 100);
                activity.sendBroadcast(intent);
            } finally {
                in.close();
                out.close();
            }
            // This is reached only after the finally block has closed both streams; if reading or
            // writing throws, the exception propagates and installation is skipped.
            ApkInstaller.install(activity, savePath);
        }
    }
}
