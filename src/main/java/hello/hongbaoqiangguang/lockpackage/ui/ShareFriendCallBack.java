package hello.hongbaoqiangguang.lockpackage.ui;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ShareFriendCallBack extends BaseCallback {
    final ShareFriendActivity activity;

    ShareFriendCallBack(ShareFriendActivity shareFriendActivity) {
        this.activity = shareFriendActivity;
    }

    @Override // hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback
    public void onSuccess(Object result) {
        try {
            LogUtils.e("分享好友服务器返回的数据：" + result.toString());
            JSONObject jSONObject = new JSONObject(result.toString());
            if ("1".equals(jSONObject.getString("status"))) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                this.activity.totalRevenueView.setText(jSONObject2.getString("summoney"));
                this.activity.totalFriendsView.setText(jSONObject2.getString("suminvite"));
                this.activity.dayRevenueView.setText(jSONObject2.getString("todaymoney"));
                this.activity.dayFriendsView.setText(jSONObject2.getString("todayinvite"));
                this.activity.contentInput.setText(jSONObject2.getString("content"));
                this.activity.shareUrl = jSONObject2.getString("url");
            } else {
                ToastUtil.show(this.activity, jSONObject.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
