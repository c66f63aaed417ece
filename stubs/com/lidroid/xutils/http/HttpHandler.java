// Stand-in replacement for xUtils 2's HttpHandler: runs one request with okhttp and reports to the
// callback on the main thread; cancel() stops it and silences the callback.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpHandler<T> implements Runnable {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    private final HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final File target;
    private final boolean resume;
    private final RequestCallBack<T> callBack;
    private volatile Call call;
    private volatile boolean cancelled;

    public HttpHandler(OkHttpClient client, HttpMethod method, String url, RequestParams params,
                       File target, boolean resume, RequestCallBack<T> callBack) {
        this.client = client;
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.resume = resume;
        this.callBack = callBack;
        post(callBack::onStart);
    }

    /**
     * Cancelling only silences later callbacks, whereas xUtils 2 calls the callback's onCancelled.
     */
    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    @Override
    public void run() {
        try {
            Request.Builder b = new Request.Builder().url(url);
            if (method == HttpMethod.POST) b.post(body());
            long have = target != null && resume ? target.length() : 0;
            if (have > 0) b.header("Range", "bytes=" + have + "-");
            call = client.newCall(b.build());
            Response r = call.execute();
            if (r.code() == 416 && have > 0) {
                r.body().close();
                success(target);
            } else if (r.code() >= 300) {
                r.body().close();
                String msg = r.message();
                post(() -> callBack.onFailure(new HttpException(r.code(), msg), msg));
            } else if (target == null) {
                success(r.body().string());
            } else {
                save(r, r.code() == 206 ? have : 0);
                success(target);
            }
        } catch (Exception e) {
            post(() -> callBack.onFailure(new HttpException(e), e.toString()));
        }
    }

    private RequestBody body() {
        boolean multipart = false;
        if (params != null) for (Object[] p : params.body) multipart |= p[1] instanceof File;
        if (!multipart) {
            FormEncodingBuilder f = new FormEncodingBuilder();
            if (params != null) for (Object[] p : params.body) f.add((String) p[0], p[1] == null ? "" : (String) p[1]);
            return f.build();
        }
        MultipartBuilder m = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Object[] p : params.body) {
            if (p[1] instanceof File) {
                File file = (File) p[1];
                String type = p[2] == null ? "application/octet-stream" : (String) p[2];
                m.addFormDataPart((String) p[0], file.getName(), RequestBody.create(MediaType.parse(type), file));
            } else {
                m.addFormDataPart((String) p[0], p[1] == null ? "" : (String) p[1]);
            }
        }
        return m.build();
    }

    private void save(Response r, long have) throws Exception {
        long length = r.body().contentLength();
        long total = length < 0 ? -1 : have + length, current = have, told = have;
        File dir = target.getParentFile();
        if (dir != null) dir.mkdirs();
        try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(target, have > 0)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                if (cancelled) throw new java.io.IOException("Canceled");
                out.write(buf, 0, n);
                current += n;
                // Progress is posted every 64 KiB and at the end, ignoring the callback's rate,
                // whereas xUtils 2 throttles onLoading by that interval in milliseconds.
                if (current - told >= 65536 || current == total) {
                    told = current;
                    long now = current;
                    // Upload progress is never reported, so isUploading is always false here.
                    post(() -> callBack.onLoading(total, now, false));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void success(Object result) {
        post(() -> callBack.onSuccess(new ResponseInfo<>((T) result)));
    }

    private void post(Runnable r) {
        main.post(() -> {
            if (!cancelled) r.run();
        });
    }
}
