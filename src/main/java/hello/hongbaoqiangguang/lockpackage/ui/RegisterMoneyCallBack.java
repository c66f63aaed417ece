/*
 * Puts the money value from a server reply into RegisterActivity's registerText, but only when the
 * reply parses as JSON with integer status 1.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

import org.json.JSONObject;

class RegisterMoneyCallBack extends BaseCallback {
    final RegisterActivity activity;

    RegisterMoneyCallBack(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            // A null or blank result is skipped before parsing, so the text stays as it was.
            if (result != null && result.toString().trim().length() > 0) {
                JSONObject json = new JSONObject(result.toString());
                if (json.getInt("status") == 1) {
                    this.activity.registerText.setText(json.getString("money"));
                }
            }
        } catch (Exception e) {
            // Any parse error or missing key is only logged, and registerText keeps its previous
            // value.
            LogUtils.e(e.toString());
        }
    }
}
