/*
 * Returns the shared DbApiImpl as the DbApi interface, so callers depend only on the interface.
 */
package hello.hongbaoqiangguang.lockpackage.data.network;

import hello.hongbaoqiangguang.lockpackage.data.DbApi;
import hello.hongbaoqiangguang.lockpackage.data.impl.DbApiImpl;

public class DbApiProvider {
	public static DbApi getDbApi() {
		
		return DbApiImpl.getInstance();
	}
}
