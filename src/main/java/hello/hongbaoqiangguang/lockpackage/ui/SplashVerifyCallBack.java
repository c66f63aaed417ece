package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

import org.json.JSONObject;

class SplashVerifyCallBack extends BaseCallback {
    final SplashActivity activity;
    final SharedPreferences preferences;

    SplashVerifyCallBack(SplashActivity splashActivity, SharedPreferences sharedPreferences) {
        this.activity = splashActivity;
        this.preferences = sharedPreferences;
    }

    @Override // hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback
    public void onSuccess(Object result) {
        try {
            if (result != null && result.toString().trim().length() > 0) {
                JSONObject jSONObject = new JSONObject(result.toString());
                if (jSONObject.getInt("status") == 1) {
                    LogUtils.i("请求成功");
                    SharedPreferences.Editor edit = this.preferences.edit();
                    edit.putString("verifyCode", "install");
                    edit.commit();
                } else {
                    LogUtils.i("请求失败");
                    SharedPreferences.Editor edit2 = this.preferences.edit();
                    edit2.putString("verifyCode", "uninstall");
                    edit2.commit();
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            Toast.makeText(this.activity, e.toString(), 0).show();
        }
    }
}
