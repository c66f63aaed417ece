/*
 * Handles the server reply to a bind-email request from BindEmailActivity. It parses the result as
 * JSON; on status "1" it sets AppConstants.userEmail to a fixed pending-verification label and
 * closes the screen. The server's message is toasted whenever parsing succeeds.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BindEmailCallBack extends BaseCallback {
    final BindEmailActivity activity;

    BindEmailCallBack(BindEmailActivity bindEmailActivity) {
        this.activity = bindEmailActivity;
    }

    @Override
    public void onSuccess(Object result) {
        LogUtils.i("服务器返回：" + result);
        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            if ("1".equals(jsonObject.getString("status"))) {
                AppConstants.userEmail = "验证中";
                this.activity.finish();
            }
            ToastUtil.show(this.activity, jsonObject.getString("message"));
        } catch (JSONException e) {
            // A reply that is not JSON, or lacks status or message, is only printed and no toast
            // appears.
            e.printStackTrace();
        }
    }
}
