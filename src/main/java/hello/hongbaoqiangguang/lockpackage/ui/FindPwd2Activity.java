/*
 * Runs the second password-recovery step, where the user sets a new password for a phone number
 * passed in by the launching Intent. On the finish tap, both fields are checked with
 * InputValidator and then compared. Only when every check passes is the phone, new password and
 * confirmation posted to the reset endpoint, with the response handed to a callback that receives
 * this activity.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.util.InputValidator;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

/**
 * 找回密码的设置新密码页面
 */
public class FindPwd2Activity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.et_password_confim)
    private EditText confirmEdit;
    @ViewInject(R.id.et_password)
    private EditText passwordEdit;

    /**
     * Read once from the "phone" extra and sent unchanged as xphone.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword2);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        titleView.setText("找回密码");
        // The launching Intent must carry extras, because getExtras() returns null when there are
        // none and this line would then throw.
        phoneNumber = getIntent().getExtras().getString("phone");
    }

    @OnClick({ R.id.iv_left_icon, R.id.btn_finish })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_icon:
                finish();
                break;
            case R.id.btn_finish://完成，提交密码
                // Checks run in order: new-password format, confirmation format, then equality.
                // The first failure shows its message and moves focus to the field at fault, so
                // only one message appears per tap.
                if (!InputValidator.isValidPassword(passwordEdit.getText().toString())) {
                    ToastUtil.showTip(this,"新密码格式不正确！");
                    passwordEdit.requestFocus();
                }else if (!InputValidator.isValidPassword(confirmEdit.getText().toString())) {
                    ToastUtil.showTip(this,"确认密码格式不正确！");
                    confirmEdit.requestFocus();
                }else if (!passwordEdit.getText().toString().equals(confirmEdit.getText().toString())) {
                    ToastUtil.showTip(this,"两次密码不一致！");
                    confirmEdit.requestFocus();
                }else {
                    requestResetPassword();
                }
                break;
            default:
                break;
        }
    }

    private void requestResetPassword() {
        // The confirmation is sent as a second field alongside the password, after both have
        // already matched locally.
        HttpApiProvider.getHttpApi().postForm(new String[] { "xphone", "xnewpassword", "xnewpassword2" },
                new String[] {
                        phoneNumber,
                        passwordEdit.getText().toString().trim(),
                        confirmEdit.getText().toString().trim() },
                "https://api.example/zcs3.0/resetpw.php", new FindPwdStep2ResponseCallback(this));
    }

}
