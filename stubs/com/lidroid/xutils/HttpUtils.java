// Stand-in replacement for xUtils 2's HttpUtils: requests and downloads with okhttp on a background
// pool, callbacks on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * One pool of three daemon threads serves every instance; xUtils 2 also starts with three but
     * can resize its pool through configRequestThreadPoolSize, which this stub lacks.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });

    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        return start(new HttpHandler<>(CLIENT, method, url, params, null, false, callBack));
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return download(url, target, false, false, callBack);
    }

    /** autoRename is accepted and not acted on: the file keeps the given target name. */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        return start(new HttpHandler<>(CLIENT, HttpMethod.GET, url, null, new File(target), autoResume, callBack));
    }

    private <T> HttpHandler<T> start(HttpHandler<T> h) {
        POOL.execute(h);
        return h;
    }
}
