/*
 * Login screen: xUtils injects the fields and click handlers, login validates phone and password
 * and posts them with LoginCallback, and the other buttons open registration or password recovery.
 * saveCredentials stores the phone and uid and then starts LockADService.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.ui.service.LockADService;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.InputValidator;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;

public class LoginActivity extends BaseActivity{




    @ViewInject(R.id.userphone)
    EditText phoneInput;
    @ViewInject(R.id.userpassword)
    private EditText passwordInput;
    @ViewInject(R.id.login)
    private Button loginButton;
    @ViewInject(R.id.register)
    private Button registerButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Placed after requestWindowFeature, which has to come before content is set.
        setContentView(View.inflate(this, R.layout.activity_login, null));
        // Run after setContentView so the @ViewInject fields and @OnClick handlers find their
        // views.
        ViewUtils.inject(this);
    }

    @OnClick(R.id.login)
    public void login(View view){
        String phone = phoneInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Short-circuits: the password is checked only when the phone passes; the phone check gets
        // the activity as context.
        if (InputValidator.isValidPhone(phone,LoginActivity.this) && InputValidator.isValidPassword(password)) {
            // The phone is trimmed before sending; the password goes as typed.
            HttpApiProvider.getHttpApi().postForm(new String[]{"xphone", "xpassword"}, new String[]{phoneInput.getText().toString().trim(), passwordInput.getText().toString()}, "https://api.example/zcs3.0/xlogin.php", new LoginCallback(this));
        }

    }
    @OnClick({R.id.register,R.id.tv_findpassword})
    public void register(View view){
        switch (view.getId()){
            case R.id.register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                // Registration closes this screen, while password recovery leaves it on the stack
                // for Back.
                finish();
                break;
            case R.id.tv_findpassword:
                startActivity(new Intent(LoginActivity.this, FindPwd1Activity.class));
                break;

        }
    }

    final void saveCredentials(String uid) {
        try {
            // Saves the field text untrimmed, unlike the value sent at login.
            PrefsHelper.getInstance(LoginActivity.this).putString(AppConstants.PHONE_KEY, phoneInput.getText().toString());
            PrefsHelper.getInstance(LoginActivity.this).putString(AppConstants.UID_KEY, uid);
            // Started only after both values are stored; an exception is logged, so a failure
            // partway can leave only the phone saved.
            startService(new Intent(this, LockADService.class));
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }
}
