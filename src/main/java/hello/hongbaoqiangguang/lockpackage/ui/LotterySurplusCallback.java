/*
 * Reads the remaining free draws and an optional promoted app for LotteryActicity, then sends
 * messageHandler a message with arg1 set to 3.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.os.Message;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

import org.json.JSONObject;

class LotterySurplusCallback extends BaseCallback {
    final LotteryActicity activity;

    LotterySurplusCallback(LotteryActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        try {
            JSONObject jsonObject = new JSONObject(data.toString());
            // The draw count changes only on a top-level status of "1", but the nested "app"
            // object is read either way. If "app" is missing, the catch runs and no message is
            // sent.
            if ("1".equals(jsonObject.getString("status"))) {
                activity.freeDrawCount = jsonObject.getInt("surplus_number");
            }
            jsonObject = jsonObject.getJSONObject("app");
            // The app icon and link are set only when the nested status is "1"; otherwise the
            // earlier values stay.
            if ("1".equals(jsonObject.getString("status"))) {
                activity.adLogoUrl = jsonObject.getString("icon");
                activity.adUrl = jsonObject.getString("url");
            }
            Message message = new Message();
            message.arg1 = 3;
            activity.messageHandler.sendMessage(message);
        } catch (Exception e) {
            ToastUtil.show(activity.getApplicationContext(), "json抽奖次数异常" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Object data) {
        ToastUtil.show(activity.getApplicationContext(), "抽奖次数异常");
    }
}
