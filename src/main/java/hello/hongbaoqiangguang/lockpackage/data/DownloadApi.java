/*
 * Contract for fetching a remote file into the background image directory, with the outcome
 * delivered to a ResponseCallback.
 */
package hello.hongbaoqiangguang.lockpackage.data;

import hello.hongbaoqiangguang.lockpackage.net.client.ResponseCallback;

public interface DownloadApi {

	/** Downloads url to AppConstants.DOWN_IMAGE_BG_DIR + fileName. */
	void download(String url, String fileName, ResponseCallback callback);
}
