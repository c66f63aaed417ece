package hello.hongbaoqiangguang.lockpackage.data;

import hello.hongbaoqiangguang.lockpackage.vo.ADbean;

import java.util.List;

/**
 * The stored lock-screen ads.
 */
public interface DbApi {

	boolean saveAd(ADbean vo);

	boolean clearAds();

	boolean deleteAds(List<ADbean> ads);

	boolean updateAd(ADbean ADbean);

	List<ADbean> getAds();

	boolean saveAds(List<ADbean> ads);
}
