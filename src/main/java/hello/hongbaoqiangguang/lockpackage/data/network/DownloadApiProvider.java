/*
 * Supplies the shared DownloadApiImpl as a DownloadApi; going through getInstance ensures its
 * downloader field is set.
 */
package hello.hongbaoqiangguang.lockpackage.data.network;

import hello.hongbaoqiangguang.lockpackage.data.DownloadApi;
import hello.hongbaoqiangguang.lockpackage.data.impl.DownloadApiImpl;

public class DownloadApiProvider {
	
	public static DownloadApi getDownloadApi(){
		return DownloadApiImpl.getInstance();
	}
}
