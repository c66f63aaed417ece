/*
 * Returns the shared AdDbImpl as an AdDbDao; getInstance creates the database on its first call.
 */
package hello.hongbaoqiangguang.lockpackage.net.provider;

import hello.hongbaoqiangguang.lockpackage.net.AdDbDao;
import hello.hongbaoqiangguang.lockpackage.net.impl.AdDbImpl;

/**
 * sqlite数据访问, 返回 AdDbDao 接口的实现
 */
public class AdDbProvider {
	
	public static AdDbDao getAdDbDao() {
		return AdDbImpl.getInstance();
	}
}
