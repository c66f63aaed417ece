/*
 * Screen for changing the account password. onCreate inflates the layout, injects the annotated
 * views and sets the title. The injected click handler either closes the screen or validates the
 * three password fields before posting them. Checks run in the order old, new, confirm, then
 * equality; the first failure shows a long toast and focuses its field. Only when every check
 * passes does submitPassword send the form, with UpdatePasswordCallBack handling the reply.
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
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.et_password_old)
    private EditText oldPasswordView;

    @ViewInject(R.id.et_password)
    private EditText newPasswordView;

    @ViewInject(R.id.et_password_confim)
    private EditText confirmPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepassword);
        // Injection must follow setContentView, because the ViewInject fields are looked up in the
        // inflated layout and stay null until then.
        ViewUtils.inject(this);
        initTitle();
    }

    private void initTitle() {
        titleView.setText("修改密码");
    }


    /**
     * 点击事件
     */
    @OnClick({R.id.btn_ok, R.id.iv_left_icon})
    public void onClick(View v) {

        // The OnClick annotation binds this method only to the OK button and the back icon; any
        // other id falls to default and does nothing.
        switch (v.getId()) {
            case R.id.iv_left_icon: //返回
                finish();
                break;
            case R.id.btn_ok:
                //判断数据是否输入正确
                if (!InputValidator.isValid(oldPasswordView.getText().toString())) {
                    ToastUtil.showLongToast(this, "原密码格式不正确！");
                    oldPasswordView.requestFocus();

                } else if (!InputValidator.isValid(newPasswordView.getText().toString())) {
                    ToastUtil.showLongToast(this, "新密码格式不正确！");
                    newPasswordView.requestFocus();
                } else if (!InputValidator.isValid(confirmPasswordView.getText().toString())) {
                    ToastUtil.showLongToast(this, "确认密码格式不正确！");
                    confirmPasswordView.requestFocus();
                } else if (!newPasswordView.getText().toString().equals(confirmPasswordView.getText().toString())) {
                    ToastUtil.showLongToast(this, "两次密码不一致！");
                    confirmPasswordView.requestFocus();
                } else { // 提交密码
                    submitPassword();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交修改密码请求
     */
    private void submitPassword() {
        // Form keys pair with values by index: old, new and confirm passwords in that order. The
        // confirm value is sent even though it was already checked equal to the new one.
        HttpApiProvider.getHttpApi().postForm(new String[]{"xpassword", "xnewpassword",
                        "xnewpassword2"},
                new String[]{oldPasswordView.getText().toString(),
                        newPasswordView.getText().toString(),
                        confirmPasswordView.getText().toString()},
                "https://api.example/zcs3.0/updatepw.php",
                new UpdatePasswordCallBack(this));

    }
}
