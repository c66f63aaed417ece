/*
 * Second step of changing the phone number: the user types a new number and the code sent to it.
 * When the number field is not empty, the send-code label posts the stored and new numbers with
 * verify=2 to updatephone and starts a CaptchaCountdown. When the code field is not empty, the
 * submit button posts the stored number, new number and code with verify=2 to resetphone, and
 * UpdatePhone2SuccessCallBack handles the reply. onDestroy releases the latest countdown.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * 输入新手机号
 */
public class UpdatePhone2Activity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.et_phone)
    private EditText newPhoneView;

    @ViewInject(R.id.et_code)
    private EditText codeView;

    @ViewInject(R.id.tv_send_code)
    private TextView sendCodeView; // 发送验证码倒计时

    @ViewInject(R.id.ll)
    private LinearLayout container;

    private CaptchaCountdown codeTimer; // 验证码定时器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatephone2);
        ViewUtils.inject(this);
        initTitle();
    }

    private void initTitle() {
        titleView.setText("修改手机号");
    }

    @OnClick({R.id.iv_left_icon, R.id.tv_send_code, R.id.btn_updatePhone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_code:
                // The check uses the untrimmed text while sendVerifyCode trims, so a number made
                // only of spaces passes here and is sent empty.
                if (!"".equals(newPhoneView.getText().toString())) {
                    sendVerifyCode();
                    // Each send replaces codeTimer with a new countdown on the same label.
                    codeTimer = new CaptchaCountdown(sendCodeView);
                    codeTimer.start();
                } else {
                    ToastUtil.showLongToast(this, "请输入新手机号");
                }
                break;
            case R.id.btn_updatePhone:
                // Only the code field is checked here; the new number is read again from its field
                // at submit time.
                if (!"".equals(codeView.getText().toString())) {
                    submitNewPhone();
                } else {
                    ToastUtil.showLongToast(this, "请输入验证码");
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
     * 提交新的手机号和短信验证码
     * xnewphone：新手机号
     * xrandnum：短信验证码
     * verify=2
     */
    private void submitNewPhone() {
        // keys and values pair by index; verify is 2 for this step, against 1 in the first step's
        // requests.
        String[] keys = {"xphone", "xnewphone", "xrandnum", "verify"};
        String[] values = {AppConstants.phone, newPhoneView.getText().toString().trim(),
                codeView.getText().toString().trim(), "2"};
        HttpApiProvider.getHttpApi().postForm(keys, values, "http://api.example/zcs3.0/resetphone.php",
                new UpdatePhone2SuccessCallBack(this));
    }

    /**
     *  发送验证码到新手机号码
     */
    private void sendVerifyCode() {
        String[] keys = {"xphone", "xnewphone", "verify"};
        String[] values = {AppConstants.phone, newPhoneView.getText().toString().trim(),
                "2"};
        HttpApiProvider.getHttpApi().postForm(keys, values, "http://api.example/zcs3.0/updatephone.php",
                new UpdatePhone2CallBack(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // codeTimer is null until a code has been requested.
        if (codeTimer != null) {
            codeTimer.release();
        }
    }
}
