package hello.hongbaoqiangguang.autodownbindapp;

import org.json.JSONObject;

public class AppDetailParser
{

    /**
     * 解析APP详情
     * @param result 服务器返回的json串
     * @return 有效数据返回AppDetailModel，否则为null
     */
    public AppDetailModel parseAppDetail(final String result) throws Exception
    {
        // Null or empty input returns null. Every key below must be present and convertible, or
        // JSONException is thrown, so a partly filled model is never returned.
        AppDetailModel appDetailModel = null;
        if (result != null && !result.equals("") && result.length() > 0)
        {
            JSONObject jsonObject = new JSONObject(result);
            appDetailModel = new AppDetailModel();
            appDetailModel.setAppId(jsonObject.getInt("id"));
            appDetailModel.setLogo(jsonObject.getString("logo"));
            appDetailModel.setAppName(jsonObject.getString("title"));
            // size is read as an int and then widened to double.
            appDetailModel.setAppSize(jsonObject.getInt("size"));
            appDetailModel.setLink(jsonObject.getString("link"));
            appDetailModel.setVersionCode(jsonObject.getLong("versionCode"));
            appDetailModel.setVersionName(jsonObject.getString("versionName"));
            appDetailModel.setPackageName(jsonObject.getString("packageName"));
            appDetailModel.setSdkVersion(jsonObject.getInt("sdkVersion"));
            appDetailModel.setStandbyMd5(jsonObject.getString("standbyMd5"));
            appDetailModel.setStandbyLink(jsonObject.getString("standbyLink"));
            appDetailModel.setRecommend(jsonObject.getString("recommend"));
            appDetailModel.setScreenImg(jsonObject.getString("screenImg"));
            appDetailModel.setLanguage(jsonObject.getString("language"));
            appDetailModel.setTypeName(jsonObject.getString("typeName"));
            appDetailModel.setIntroduction(jsonObject.getString("introduction"));

        }
        return appDetailModel;
    }
}
