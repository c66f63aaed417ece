/*
 * Stores ADbean records in SQLite through xUtils DbUtils. A private constructor and getInstance
 * create one shared object and, on that first call only, create the DbUtils database with
 * transactions and debug logging enabled. Every operation catches any exception, logs it and
 * reports failure as false or null instead of throwing.
 */
package hello.hongbaoqiangguang.lockpackage.net.impl;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.MyApplication;
import hello.hongbaoqiangguang.lockpackage.net.AdDbDao;
import hello.hongbaoqiangguang.lockpackage.vo.ADbean;

import java.util.List;

/**
 * 基于 xUtils Orm数据框架, 实现sqlite的基本存取
 */
public class AdDbImpl implements AdDbDao {

	private static AdDbImpl instance = null;
    /**
     * Static and assigned only inside getInstance, so no operation may run before getInstance has
     * been called once.
     */
    private static DbUtils dbUtils;


    private AdDbImpl() {
	}

	public static AdDbImpl getInstance() {
		if (instance == null) {
			instance = new AdDbImpl();
            //创建数据库
            dbUtils = DbUtils.create(MyApplication.context);
            dbUtils.configAllowTransaction(true);
            dbUtils.configDebug(true);
		}
        return instance;
	}

	@Override
	public boolean saveAd(ADbean vo) {
        boolean saved=false;
        try {
            // Creating the table first lets a save work on a fresh database or after clearAds has
            // dropped the table.
            dbUtils.createTableIfNotExist(ADbean.class);
            dbUtils.save(vo);
            saved = true;
        }catch (Exception e){
            LogUtils.e(e.toString());
        }

		return saved;
	}

	@Override
	public boolean clearAds(){
        try{
            // Clears by dropping the whole ADbean table rather than deleting rows, so the table
            // has to be recreated before rows are stored again; saveAd does this.
            dbUtils.dropTable(ADbean.class);
            return true;
        }catch (Exception e){
            LogUtils.e(e.toString());
        }
		return false;
	}

	@Override
	public boolean deleteAds(List<ADbean> ads) {
        try {
            dbUtils.deleteAll(ads);
            return true;
        }catch (Exception e){
            LogUtils.e(e.toString());
        }

		return false;
	}

	@Override
	public boolean updateAd(ADbean ad) {
        boolean updated=false;
        try {
            dbUtils.update(ad);
            updated=true;
        }catch (Exception e){
            LogUtils.e(e.toString());
        }

		return updated;
	}

	@Override
	public List<ADbean> getAds() {
        List<ADbean> ads = null;
        try {
            ads = dbUtils.findAll(ADbean.class);
        }catch (Exception e){
            LogUtils.e(e.toString());
            // Failure yields null, so callers must tell it apart from an empty result.
            ads=null;
        }

        return ads;
	}

	@Override
	public boolean saveAds(List<ADbean> ads) {

        try {
            dbUtils.saveAll(ads);
        }catch (Exception e){
            LogUtils.e(e.toString());
            return false;
        }


		return true;
	}
}
