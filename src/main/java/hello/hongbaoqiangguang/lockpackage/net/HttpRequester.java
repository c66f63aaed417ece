package hello.hongbaoqiangguang.lockpackage.net;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

/**
 * HTTP网络链接
 */
public interface HttpRequester {
    /**
     * get or post 方式发送请求，传入请求的参数，服务器返回的信息通过ResponseCallback返回
     */
    public void postForm(String[] params, String[] values, String URL, BaseCallback callback);

    /**
     * params and values are paired by index, and the reply reaches callback.
     */
    public void get(String URL, String[] params, String[] values, BaseCallback callback);

    void fetchToken(BaseCallback callback);

    void uploadImage(String URL, String filePath, BaseCallback callback);

    /**
     * keys and values are paired by index; each file path becomes a file part.
     */
    void uploadFiles(String URL, String[] filePaths, String[] values, String[] keys, BaseCallback callback);

}
