package hello.hongbaoqiangguang.ui;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MainIncomeCallback extends BaseCallback {
    final MainActivity activity;

    MainIncomeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        try {
            LogUtils.i("当前收益返回的数据:" + obj.toString());
            JSONObject object = new JSONObject(obj.toString());
            if ("1".equals(object.getString("status"))) {
                JSONObject data = object.getJSONObject("data");
                //今日收益
                String todayMoney = data.getString("todrmb");
                activity.todayMoney.setText("今日收益\n" + Double.parseDouble(todayMoney) + "元");
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
