package hello.hongbaoqiangguang.lockpackage.data;

import hello.hongbaoqiangguang.lockpackage.net.HttpRequester;

/**
 * The app's server: the requests of HttpRequester. postForm POSTs (URL last); the others take the URL first.
 */
public interface HttpApi extends HttpRequester {
}
