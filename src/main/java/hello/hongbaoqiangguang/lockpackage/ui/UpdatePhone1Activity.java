/*
 * First step of changing the phone number: it proves ownership of the stored number
 * AppConstants.phone. Tapping the send-code label posts to updatephone with verify=1 and starts a
 * CaptchaCountdown on that label. The OK button posts the typed code to resetphone with verify=1,
 * and UpdatePhone1SuccessCallBack handles the reply. onDestroy releases the latest countdown.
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
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.CaptchaCountdown;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

/**
 * 修改手机号：验证原手机号
 */
public class UpdatePhone1Activity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.tv_phone)
    private TextView phoneView;

    @ViewInject(R.id.et_code)
    private EditText codeView;

    @ViewInject(R.id.tv_send_code)
    private TextView sendCodeView; // 发送验证码倒计时

    /**
     * Holds only the countdown created by the latest send, and is reassigned on every tap.
     */
    private CaptchaCountdown codeTimer; // 验证码定时器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatephone1);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        titleView.setText("修改手机号");
        phoneView.setText("验证手机号：" + AppConstants.phone);  // 手机号
    }

    @OnClick({R.id.tv_send_code, R.id.btn_ok, R.id.iv_left_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_code:
                // The request goes out before the countdown starts. Each tap replaces codeTimer
                // with a new CaptchaCountdown, so only the newest one is released in onDestroy.
                sendVerifyCode();
                codeTimer = new CaptchaCountdown(sendCodeView);
                codeTimer.start();
                break;
            case R.id.btn_ok:
                // Only the exact empty string is blocked here. verifyCode trims the text later, so
                // a code of only spaces is sent as an empty value.
                if (!"".equals(codeView.getText().toString())) {
                    verifyCode();
                } else {
                    ToastUtil.showLongToast(this, "验证码不能为空！");
                }
                break;
            case R.id.iv_left_icon:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode() {
        // keys and values are parallel by index; the number sent is the stored one, not user
        // input.
        String[] keys = {"xphone", "verify"};
        String[] values = {AppConstants.phone, "1"};
        HttpApiProvider.getHttpApi().postForm(keys, values, "http://api.example/zcs3.0/updatephone.php",
                new UpdatePhone1CallBack(this));
    }


    /**
     * 提交短信验证码（xrandnum），verify=1
     */
    public void verifyCode() {
        String[] keys = {"xphone", "xrandnum", "verify"};
        String[] values = {AppConstants.phone, codeView.getText().toString().trim(),
                "1"};
        HttpApiProvider.getHttpApi().postForm(keys, values, "http://api.example/zcs3.0/resetphone.php",
                new UpdatePhone1SuccessCallBack(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // codeTimer stays null if no code was ever requested, hence the check.
        if (codeTimer != null) {
            codeTimer.release();
        }
    }
}
