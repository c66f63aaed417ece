/*
 * Handles the server reply to an ad download request made through JSinterface. On a status of "1"
 * it stores the returned download id on the ad and records the ad in the shared
 * AppConstants.adDownMap, keyed by package name, before launching it. Any other status only shows
 * the server message and still launches the ad.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;
import hello.hongbaoqiangguang.lockpackage.vo.AdDownBean;

import org.json.JSONException;
import org.json.JSONObject;

class AdDownloadCallback extends BaseCallback {
    final AdDownBean adBean;
    final JSinterface owner;

    AdDownloadCallback(JSinterface owner, AdDownBean adBean) {
        this.owner = owner;
        this.adBean = adBean;

    }

    @Override
    public void onSuccess(Object data) {
        try {
            JSONObject jsonObject = new JSONObject(data.toString());
            // Only the exact string "1" counts as success. A missing "status", "did" or "message"
            // key throws, which skips both the toast and runApp.
            if ("1".equals(jsonObject.getString("status"))) {
                adBean.setDid(jsonObject.getString("did"));
                AppConstants.adDownMap.put(adBean.getPackagename(), adBean);
                ToastUtil.show(owner.context, jsonObject.getString("message"));
                owner.runApp(adBean);
                return;
            }
            ToastUtil.show(owner.context, jsonObject.getString("message"));
            owner.runApp(adBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
