package hello.hongbaoqiangguang.lockpackage.data;

import hello.hongbaoqiangguang.lockpackage.net.AdDbDao;

/**
 * The stored lock-screen ads: the store of AdDbDao.
 */
public interface DbApi extends AdDbDao {
}
