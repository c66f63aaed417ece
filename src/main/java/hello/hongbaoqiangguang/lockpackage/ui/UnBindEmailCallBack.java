/*
 * Handles the unbind-email reply for UnBindEmailActivity: status "1" closes the screen, and the
 * server's message is toasted whatever the status.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class UnBindEmailCallBack extends BaseCallback {
    final UnBindEmailActivity activity;

    UnBindEmailCallBack(UnBindEmailActivity unBindEmailActivity) {
        this.activity = unBindEmailActivity;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            LogUtils.i("服务器返回数据:" + result);
            JSONObject json = new JSONObject(result.toString());
            if ("1".equals(json.getString("status"))) {
                this.activity.finish();
            }
            // The toast is shown after finish, using the finishing activity as its context.
            ToastUtil.show(this.activity, json.getString("message"));
        } catch (JSONException e) {
            // A reply that is not JSON, or lacks status or message, only prints a stack trace.
            e.printStackTrace();
        }
    }
}
