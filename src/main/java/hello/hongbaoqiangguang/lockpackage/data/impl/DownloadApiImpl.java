/*
 * Hands download requests to the FileDownloader from FileDownloaderProvider, which is held in a
 * lazily set static field next to a lazily created shared instance.
 */
package hello.hongbaoqiangguang.lockpackage.data.impl;

import hello.hongbaoqiangguang.lockpackage.data.DownloadApi;
import hello.hongbaoqiangguang.lockpackage.net.FileDownloader;
import hello.hongbaoqiangguang.lockpackage.net.client.ResponseCallback;
import hello.hongbaoqiangguang.lockpackage.net.provider.FileDownloaderProvider;

public class DownloadApiImpl implements DownloadApi {

	public static DownloadApiImpl instance = null;
	public static FileDownloader downloader = null;

	public static DownloadApiImpl getInstance() {
		if (instance == null){
			instance = new DownloadApiImpl();
		}
		if (downloader == null){
			downloader = FileDownloaderProvider.getFileDownloader();
		}

		return instance;
	}

	@Override
	public void download(String url, String fileName, ResponseCallback callback) {
		downloader.download(url, fileName, callback);
		
	}

}
