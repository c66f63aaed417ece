/*
 * Adapts the DbApi interface onto the AdDbDao obtained from AdDbProvider, passing each call
 * straight through and returning the DAO's result unchanged. The instance and the DAO are both
 * held in static fields filled lazily, so the DAO is fetched either by getInstance or by whichever
 * method first finds it null.
 */
package hello.hongbaoqiangguang.lockpackage.data.impl;

import hello.hongbaoqiangguang.lockpackage.data.DbApi;
import hello.hongbaoqiangguang.lockpackage.net.provider.AdDbProvider;
import hello.hongbaoqiangguang.lockpackage.net.AdDbDao;
import hello.hongbaoqiangguang.lockpackage.vo.ADbean;

import java.util.List;

public class DbApiImpl implements DbApi {
	private static DbApiImpl instance = null;
	/**
	 * Shared by all objects of this class; each method re-fetches it when null, so an object made
	 * with the implicit public constructor still reaches the DAO.
	 */
	private static AdDbDao dao = null;

	public static DbApiImpl getInstance() {

		if (instance == null) {
			instance = new DbApiImpl();
		}
		if (dao == null) {
			dao = AdDbProvider.getAdDbDao();
		}
		return instance;
	}

	@Override
	public boolean saveAd(ADbean vo) {
		if (dao == null) {
			dao = AdDbProvider.getAdDbDao();
		}
		return dao.saveAd(vo);
	}

	@Override
	public boolean clearAds() {
		if (dao == null) {
			dao = AdDbProvider.getAdDbDao();
		}
		return dao.clearAds();
	}

	@Override
	public boolean deleteAds(List<ADbean> ads) {
		if (dao == null) {
			dao = AdDbProvider.getAdDbDao();
		}
		return dao.deleteAds(ads);
	}

	@Override
	public boolean updateAd(ADbean ad) {
		if (dao == null) {
			dao = AdDbProvider.getAdDbDao();
		}
		return dao.updateAd(ad);
	}

	@Override
	public List<ADbean> getAds() {
		if (dao == null) {
			dao = AdDbProvider.getAdDbDao();
		}
		return dao.getAds();
	}

	@Override
	public boolean saveAds(List<ADbean> ads) {
		if (dao == null) {
			dao = AdDbProvider.getAdDbDao();
		}
		return dao.saveAds(ads);
	}

}
