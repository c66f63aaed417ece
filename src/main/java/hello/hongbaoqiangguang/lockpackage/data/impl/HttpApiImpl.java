/*
 * Forwards every HttpApi call unchanged to the HttpRequester from HttpRequesterProvider and adds
 * no logic of its own. The adapter and the requester are static fields set lazily in getInstance.
 * The methods use requester without checking it, so callers must get this object through
 * getInstance before sending any request.
 */
package hello.hongbaoqiangguang.lockpackage.data.impl;

import hello.hongbaoqiangguang.lockpackage.data.HttpApi;
import hello.hongbaoqiangguang.lockpackage.net.HttpRequester;
import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.net.provider.HttpRequesterProvider;

public class HttpApiImpl implements HttpApi {
    private static HttpApiImpl instance = null;
    private static HttpRequester requester = null;

    public static HttpApiImpl getInstance() {

        if (instance == null) {
            instance = new HttpApiImpl();
        }
        if (requester == null) {
            requester = HttpRequesterProvider.getHttpRequester();
        }
        return instance;
    }


    @Override
    public void uploadFiles(String URL, String[] filePaths, String[] values, String[] keys, BaseCallback callback) {
        requester.uploadFiles(URL,filePaths,values,keys,callback);
    }

    @Override
    public void uploadImage(String URL, String filePath, BaseCallback callback) {
        requester.uploadImage(URL, filePath, callback);
    }


    @Override
    public void fetchToken(BaseCallback callback) {
        requester.fetchToken(callback);
    }

    @Override
    public void postForm(String[] params, String[] values, String URL, BaseCallback callback) {
        requester.postForm(params, values, URL, callback);
    }

    @Override
    public void get(String URL, String[] params, String[] values, BaseCallback callback) {
        requester.get(URL, params, values, callback);

    }

}
