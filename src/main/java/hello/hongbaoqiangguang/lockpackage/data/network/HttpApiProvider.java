/*
 * Supplies the shared HttpApiImpl as an HttpApi, going through getInstance so its requester is
 * already assigned.
 */
package hello.hongbaoqiangguang.lockpackage.data.network;

import hello.hongbaoqiangguang.lockpackage.data.HttpApi;
import hello.hongbaoqiangguang.lockpackage.data.impl.HttpApiImpl;

public class HttpApiProvider {

	public static HttpApi getHttpApi(){
		
		return HttpApiImpl.getInstance();
	}
}
