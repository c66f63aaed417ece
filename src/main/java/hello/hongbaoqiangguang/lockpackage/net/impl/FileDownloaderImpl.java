/*
 * Downloads a URL into the background image directory by building the target path and handing it,
 * together with a FileDownloadCallback, to the shared HttpUtils.
 */
package hello.hongbaoqiangguang.lockpackage.net.impl;

import com.lidroid.xutils.HttpUtils;

import hello.hongbaoqiangguang.lockpackage.net.FileDownloader;
import hello.hongbaoqiangguang.lockpackage.net.client.ResponseCallback;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.HttpClientProvider;

public class FileDownloaderImpl implements FileDownloader {

	public static FileDownloaderImpl instance = null;

	public static FileDownloader getInstance() {
		if (instance == null) {
			instance = new FileDownloaderImpl();
		}
		return instance;
	}

	@Override
	public void download(String url, String fileName, ResponseCallback callback) {
		HttpUtils utils = HttpClientProvider.getHttpUtils();
		// fileName is appended to DOWN_IMAGE_BG_DIR directly, so that constant must end with a
		// separator. The flags turn on resuming a partial download and turn off renaming the file
		// from the server's response.
		utils.download(url, AppConstants.DOWN_IMAGE_BG_DIR + fileName, true, false,
				new FileDownloadCallback(this, callback));
	}


}
