/*
 * Callback for the ad-list request made by LockADService. It parses the response as JSON, stores
 * "reward" in preferences, turns each "data" entry into an ADbean appended to the service's
 * remoteAds, and then calls syncAds to reconcile those ads with the cached ones. A status other
 * than "1" leaves everything unchanged, and a JSONException is only printed.
 */
package hello.hongbaoqiangguang.lockpackage.ui.service;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import hello.hongbaoqiangguang.lockpackage.vo.ADbean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdListResponseHandler extends BaseCallback {
    /**
     * The owning service, which also serves as the Context handed to PrefsHelper.
     */
    final LockADService adService;

    AdListResponseHandler(LockADService lockADService) {
        adService = lockADService;

    }

    @Override
    public void onSuccess(Object result) {
        try {
            LogUtils.i("+++++++++" + result.toString());
            JSONObject jsonObject = new JSONObject(result.toString());
            String status = jsonObject.getString("status");
            if ("1".equals(status)) {
                JSONArray jsonData = jsonObject.getJSONArray("data");
                PrefsHelper.getInstance(this.adService).putString("reward", jsonObject.getString("reward"));
                for (int i = 0; i < jsonData.length(); i++) {
                    // Each entry is re-parsed from its string form. The "ident" field fills both
                    // id and name, and the right text is the same fixed string for every ad.
                    JSONObject data = new JSONObject(jsonData.get(i).toString());
                    ADbean adBean = new ADbean();
                    adBean.setId(data.getString("ident"));
                    adBean.setLeftText(data.getString("new_eggall"));
                    adBean.setRightText("随机哦");
                    adBean.setName(data.getString("ident"));
                    adBean.setType(data.getString("adtype"));
                    adBean.setURL(data.getString("rurl"));
                    adBean.setImageURL(data.getString("image"));
                    // LockADService sets remoteAds to null in onDestroy, so the list is recreated
                    // here before appending.
                    if (adService.remoteAds == null)
                        adService.remoteAds = new ArrayList<ADbean>();
                    adService.remoteAds.add(adBean);
                }
                // This success path is the only place that reaches syncAds, and syncAds is what
                // ends the service with stopSelf.
                adService.syncAds();

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
