/*
 * Exposes HttpRequesterImpl only through its interface; calling getInstance also sets the
 * DeviceInfo that the requester's builders need.
 */
package hello.hongbaoqiangguang.lockpackage.net.provider;

import hello.hongbaoqiangguang.lockpackage.net.HttpRequester;
import hello.hongbaoqiangguang.lockpackage.net.impl.HttpRequesterImpl;

public class HttpRequesterProvider {
	/**
	 * 返回单例的 HttpRequester
	 */
	public static HttpRequester getHttpRequester(){
		return HttpRequesterImpl.getInstance();
	}
}
