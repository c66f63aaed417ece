/*
 * Network callback that parses the income response. When status is "1", it writes today's earnings
 * from data.todrmb into the main screen's text view.
 */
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
    public void onSuccess(Object response) {
        try {
            LogUtils.i("当前收益返回的数据:" + response.toString());
            JSONObject object = new JSONObject(response.toString());
            if ("1".equals(object.getString("status"))) {
                JSONObject data = object.getJSONObject("data");
                //今日收益
                String todayMoney = data.getString("todrmb");
                // The value goes through Double.parseDouble, so "1.50" is shown as 1.5. A
                // non-numeric value throws NumberFormatException, which is caught below and leaves
                // the text unchanged.
                activity.todayMoney.setText("今日收益\n" + Double.parseDouble(todayMoney) + "元");
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
