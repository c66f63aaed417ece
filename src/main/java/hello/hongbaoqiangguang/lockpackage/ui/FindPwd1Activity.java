/*
 * Runs the first password-recovery step: the user enters a phone number, asks for a verification
 * code, and then submits that code. Tapping the send-code view posts the phone number to the
 * send-code endpoint and starts a countdown on that same view. Tapping next posts the phone number
 * and the entered code to the step-verification endpoint. Each request's response goes to a
 * callback object that receives this activity. The countdown is released in onDestroy.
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
import hello.hongbaoqiangguang.lockpackage.util.CaptchaCountdown;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

/**
 * 找回密码的认证手机号页面
 */
public class FindPwd1Activity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.et_phone)
    EditText phoneEdit;
    @ViewInject(R.id.et_code)
    private EditText codeEdit;
    @ViewInject(R.id.tv_send_code)
    private TextView sendCodeView;
    @ViewInject(R.id.btn_next)
    private View nextButton;

    /**
     * Set only when a code is requested with a non-empty phone, and replaced on every such tap, so
     * it stays null until the first request.
     */
    private CaptchaCountdown codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword1);
        // Must run after setContentView so the @ViewInject fields find their views; initTitle
        // depends on titleView being filled in here.
        ViewUtils.inject(this);
        initTitle();
    }

    private void initTitle() {
        titleView.setText("找回密码");
    }

    @OnClick({R.id.iv_left_icon, R.id.tv_send_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_icon:
                finish();
                break;
            case R.id.tv_send_code:// 发送验证码
                // Only the exact empty string is rejected here; the number is trimmed later, when
                // it is sent.
                if (!"".equals(phoneEdit.getText().toString())) {
                    requestSendCode();
                    // The request goes out before the countdown starts; each tap builds a new
                    // countdown on sendCodeView.
                    codeTimer=new CaptchaCountdown(sendCodeView);
                    codeTimer.start();
                } else {
                    ToastUtil.showTip(this,"请输入手机号");
                }
                break;
            case R.id.btn_next:
                // Only the code field is checked at this step; the phone field is read again,
                // unchecked, when the request is built.
                if (!"".equals(codeEdit.getText().toString())) {
                    requestVerifyCode();
                } else {
                    ToastUtil.showTip(this,"请输入验证码");
                }
                break;
            default:
                break;
        }
    }

    private void requestVerifyCode() {
        // The same trimmed phone fills both xphone and xnewphone, followed by the trimmed code and
        // a fixed verify value of "2".
        HttpApiProvider.getHttpApi().postForm(
                new String[] { "xphone", "xnewphone", "xrandnum" , "verify"},
                new String[] { phoneEdit.getText().toString().trim(),
                                phoneEdit.getText().toString().trim(),
                                codeEdit.getText().toString().trim(), "2" },
                "http://api.example/zcs3.0/steppw.php",
                new FindPwdStep1Callback(this));
    }

    private void requestSendCode() {
        HttpApiProvider.getHttpApi().postForm(
                new String[] { "xphone" },
                new String[] { phoneEdit.getText().toString().trim() },
                "http://api.example/zcs3.0/findpw.php", new FindPwdStep1ResponseCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity that closes before any code was requested.
        if (codeTimer!=null) {
            codeTimer.release();
        }
    }
}
