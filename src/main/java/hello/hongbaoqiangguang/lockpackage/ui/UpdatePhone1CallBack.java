/*
 * Logs the server reply for an UpdatePhone1Activity request and shows its message as a toast,
 * whatever the status. A reply that is not JSON, or lacks message, only prints a stack trace.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UpdatePhone1CallBack extends BaseCallback {
    final UpdatePhone1Activity activity;

    UpdatePhone1CallBack(UpdatePhone1Activity updatePhone1Activity) {
        this.activity = updatePhone1Activity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            LogUtils.i("服务器返回的数据：" + result.toString());
            JSONObject json = new JSONObject(result.toString());
            ToastUtil.show(this.activity, json.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
