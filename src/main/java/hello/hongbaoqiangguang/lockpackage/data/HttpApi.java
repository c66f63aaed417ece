package hello.hongbaoqiangguang.lockpackage.data;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

/**
 * The app's server. postForm POSTs (URL last); the others take the URL first.
 */
public interface HttpApi {

	void postForm(String[] params, String[] values, String URL, BaseCallback callback);

	void get(String URL, String[] params, String[] values, BaseCallback callback);

	void fetchToken(BaseCallback callback);

	void uploadImage(String URL, String filePath, BaseCallback callback);

	void uploadFiles(String URL, String[] filePaths, String[] values, String[] keys, BaseCallback callback);
}
