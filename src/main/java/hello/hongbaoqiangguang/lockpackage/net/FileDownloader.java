/*
 * Declares one download operation whose outcome goes to a ResponseCallback rather than a return
 * value.
 */
package hello.hongbaoqiangguang.lockpackage.net;

import hello.hongbaoqiangguang.lockpackage.net.client.ResponseCallback;

public interface FileDownloader {
    void download(String url, String fileName, ResponseCallback callback);

}
