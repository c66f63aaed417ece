/*
 * Stores the outcome of a verification request in the given SharedPreferences. Integer status 1
 * writes verifyCode = "install", and any other integer status writes "uninstall". A null or blank
 * reply writes nothing, leaving any earlier value.
 */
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

    @Override
    public void onSuccess(Object result) {
        try {
            if (result != null && result.toString().trim().length() > 0) {
                JSONObject json = new JSONObject(result.toString());
                if (json.getInt("status") == 1) {
                    LogUtils.i("请求成功");
                    SharedPreferences.Editor editor = this.preferences.edit();
                    editor.putString("verifyCode", "install");
                    // commit writes synchronously, so the value is saved before this method
                    // returns.
                    editor.commit();
                } else {
                    LogUtils.i("请求失败");
                    SharedPreferences.Editor editor = this.preferences.edit();
                    editor.putString("verifyCode", "uninstall");
                    editor.commit();
                }
            }
        } catch (Exception e) {
            // Parse errors, including a missing or non-integer status, are logged and also shown
            // as a toast with the exception text; verifyCode stays unchanged.
            LogUtils.e(e.toString());
            Toast.makeText(this.activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
