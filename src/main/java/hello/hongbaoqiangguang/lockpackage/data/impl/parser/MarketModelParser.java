/*
 * Turns one JSON object string into a MarketModel by copying sixteen fields, with the JSON key
 * "title" becoming the app name.
 */
package hello.hongbaoqiangguang.lockpackage.data.impl.parser;

import hello.hongbaoqiangguang.lockpackage.vo.MarketModel;

import org.json.JSONObject;

public class MarketModelParser {
	
	/**
	 * Returns null for null or empty input. Every key is read with a strict getter, so a missing
	 * key or a value that cannot be converted makes JSONObject throw, and the exception propagates
	 * instead of a partly filled model being returned.
	 */
	public MarketModel parse(String jsonData) throws Exception{
		MarketModel data = null;
		if(jsonData != null && !jsonData.equals("") && jsonData.length() > 0){
			JSONObject json = new JSONObject(jsonData);
			data = new MarketModel();
			data.setId(json.getInt("id"));
			data.setLogo(json.getString("logo"));
			data.setAppName(json.getString("title"));
			data.setAppSize(json.getInt("size"));
			data.setLink(json.getString("link"));
			data.setVersionCode(json.getLong("versionCode"));
			data.setVersionName(json.getString("versionName"));
			data.setAppPackageName(json.getString("packageName"));
			data.setSdkVersion(json.getInt("sdkVersion"));
			data.setStandbyMd5(json.getString("standbyMd5"));
			data.setStandbyLink(json.getString("standbyLink"));
			data.setRecommend(json.getString("recommend"));
			data.setScreenImg(json.getString("screenImg"));
			data.setLanguage(json.getString("language"));
			data.setTypeName(json.getString("typeName"));
			data.setIntroduction(json.getString("introduction"));
		}
		
		return data;
	}

}
