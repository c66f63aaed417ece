/*
 * Declares the ad storage operations; in AdDbImpl the boolean methods report success and getAds
 * returns the stored list or null.
 */
package hello.hongbaoqiangguang.lockpackage.net;

import hello.hongbaoqiangguang.lockpackage.vo.ADbean;

import java.util.List;

public interface AdDbDao {

    boolean saveAd(ADbean vo);

    boolean clearAds();

    boolean deleteAds(List<ADbean> ads);

    boolean updateAd(ADbean ad);

    List<ADbean> getAds();

    boolean saveAds(List<ADbean> ads);
}
