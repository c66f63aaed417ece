/*
 * Loads the wheel setup. On status "1" it fills awardItems from the "awards" array and stores the
 * price and tips text. In every parsed case it then sends messageHandler a message with arg1 set
 * to 2.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.os.Message;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class LotteryInitCallback extends BaseCallback {
    final LotteryActicity activity;

    LotteryInitCallback(LotteryActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        try {
            JSONObject jsonObject = new JSONObject(data.toString());
            LogUtils.i("转盘返回数据：" + data.toString());
            if ("1".equals(jsonObject.getString("status"))) {
                JSONArray jsonArray = jsonObject.getJSONArray("awards");
                // Exactly eight entries are read, so a shorter array throws and the catch shows
                // the error toast without sending the message. Each entry's "id" picks its slot,
                // so an entry with id 3 fills awardItems[3], and every id must fall inside that
                // array.
                for (int i = 0; i < 8; i++) {
                    JSONObject itemobj = new JSONObject(jsonArray.get(i).toString());
                    activity.awardItems[itemobj.getInt("id")] = itemobj.getString("name");
                }
                activity.priceText = jsonObject.getString("price");
                activity.awardText = jsonObject.getString("tips");
            }
            Message message = new Message();
            message.arg1 = 2;
            activity.messageHandler.sendMessage(message);
        } catch (Exception e) {
            ToastUtil.show(activity.getApplicationContext(), "初始化抽奖转盘异常，请稍后再试");
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Object data) {
        ToastUtil.show(activity.getApplicationContext(), "初始化抽奖转盘异常，请稍后再试");
    }
}
