/*
 * Network callback that parses the user-profile response. It copies phone, email and avatar into
 * the static AppConstants fields and the main screen's views, and also stores the avatar in
 * preferences and the image loader. When status is not "1", it shows the server's message instead.
 * A JSONException anywhere is printed, and updates not yet reached are skipped.
 */
package hello.hongbaoqiangguang.ui;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.MyApplication;
import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.HttpClientProvider;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class MainProfileCallback extends BaseCallback{
    final MainActivity activity;

    MainProfileCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        LogUtils.i("服务返回的是："+response);
        try {
            JSONObject object = new JSONObject(response.toString());
            if("1".equals(object.getString("status"))){
                JSONObject data = object.getJSONObject("data");
                // getString throws JSONException if any of these four keys is missing, which skips
                // every view and field update below.
                String phone = data.getString("phone");
                String email = data.getString("email");
                String emailStatus = data.getString("email_status");
                String avatar = data.getString("avatar");//头像地址
                // level is read in its own try, so a missing or non-integer level leaves the label
                // unchanged without abandoning the rest of the profile.
                try{
                    int level = data.getInt("level");
                    activity.userLevel.setText("LV."+level);
                }catch (Exception e){
                    e.printStackTrace();
                }
                AppConstants.phone = phone;
                activity.userName.setText(AppConstants.phone);
                AppConstants.userEmail = email;
                if(avatar != null && !"".equals(avatar)){
                    AppConstants.avatarUrl = avatar;
                    PrefsHelper.getInstance(activity).putString("avatar",AppConstants.avatarUrl);
                    HttpClientProvider.getInstance(activity).display(activity.userIcon,AppConstants.avatarUrl);
                }else{
                    // A null or empty avatar restores the bundled image and clears the previous
                    // URL from every cache before setting it to null; the clears must come first
                    // because they are keyed by that URL.
                    activity.userIcon.setImageResource(R.drawable.avatar);
                    HttpClientProvider.getInstance(activity).clearCache(AppConstants.avatarUrl);
                    HttpClientProvider.getInstance(activity).clearDiskCache(AppConstants.avatarUrl);
                    HttpClientProvider.getInstance(activity).clearMemoryCache(AppConstants.avatarUrl);
                    AppConstants.avatarUrl = null;
                }

            }else{
                ToastUtil.show(MyApplication.context,object.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
