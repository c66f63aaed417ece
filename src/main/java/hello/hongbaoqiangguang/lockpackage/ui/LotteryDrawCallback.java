/*
 * Handles the reply to one spin of LotteryActicity's wheel. On status "1" it rotates the wheel to
 * the returned award id, uses up one free draw, reloads the award tips and broadcasts an update.
 * Any other status shows the server message.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

import org.json.JSONObject;

class LotteryDrawCallback extends BaseCallback {
    final LotteryActicity activity;

    LotteryDrawCallback(LotteryActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The drawing flag is cleared before parsing, and again in onFail, so a new spin can start
        // whatever the reply holds.
        activity.drawing = false;
        try {
            JSONObject jsonObject = new JSONObject(data.toString());
            LogUtils.i("转盘返回来的哦" + data.toString());
            if ("1".equals(jsonObject.getString("status"))) {
                activity.luckyPanView.startRotate(jsonObject.getInt("awardid"));
                activity.freeDrawCount--;
                activity.loadAwardTips();
                activity.sendUpdateBroadcast();
                return;
            }
            ToastUtil.show(activity.getApplicationContext(), jsonObject.getString("message"));
        } catch (Exception e) {
            LogUtils.e(e.toString());
            ToastUtil.show(activity.getApplicationContext(), "出现异常啦，稍后试试");
        }
    }

    @Override
    public void onFail(Object data) {
        activity.drawing = false;
        super.onFail(data);
    }
}
