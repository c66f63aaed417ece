/*
 * Returns the single FileDownloaderImpl behind the FileDownloader interface, creating it on first
 * use.
 */
package hello.hongbaoqiangguang.lockpackage.net.provider;

import hello.hongbaoqiangguang.lockpackage.net.FileDownloader;
import hello.hongbaoqiangguang.lockpackage.net.impl.FileDownloaderImpl;

public class FileDownloaderProvider {
	
	public static FileDownloader getFileDownloader(){
		
		return FileDownloaderImpl.getInstance();
	}

}
