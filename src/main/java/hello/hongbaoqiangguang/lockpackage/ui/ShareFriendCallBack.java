/*
 * Fills ShareFriendActivity from the share-statistics reply. On status "1" it sets total and
 * today's revenue, total and today's invite counts, the share text input and the stored shareUrl
 * from the data object. Any other status shows the server's message as a toast instead.
 */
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

    @Override
    public void onSuccess(Object result) {
        try {
            LogUtils.e("分享好友服务器返回的数据：" + result.toString());
            JSONObject json = new JSONObject(result.toString());
            if ("1".equals(json.getString("status"))) {
                // All six keys are read in order, so a missing one throws and leaves the fields
                // set before it updated and shareUrl unchanged.
                JSONObject data = json.getJSONObject("data");
                this.activity.totalRevenueView.setText(data.getString("summoney"));
                this.activity.totalFriendsView.setText(data.getString("suminvite"));
                this.activity.dayRevenueView.setText(data.getString("todaymoney"));
                this.activity.dayFriendsView.setText(data.getString("todayinvite"));
                this.activity.contentInput.setText(data.getString("content"));
                this.activity.shareUrl = data.getString("url");
            } else {
                ToastUtil.show(this.activity, json.getString("message"));
            }
        } catch (JSONException e) {
            // Parse errors are only printed and the user sees no message.
            e.printStackTrace();
        }
    }
}
