/*
 * Email-binding dialog. On OK the typed address is validated locally and, only if it passes,
 * posted with the stored uid, with the reply going to BindEmailCallBack. Cancel closes the screen,
 * and touches on the activity itself are reported as unconsumed.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.net.provider.HttpRequesterProvider;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.InputValidator;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

public class BindEmailActivity extends BaseActivity {
	@ViewInject(R.id.et_email)
	private EditText emailInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bind_email);
		ViewUtils.inject(this);
	}

	@OnClick({ R.id.tv_ok, R.id.tv_cancel })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		case R.id.tv_ok:
			// Invalid input only shows a toast and keeps the dialog open; no request is sent.
			if (InputValidator.isValidEmail(emailInput.getText().toString())) {
				submitEmail();
			} else {
				ToastUtil.showToast(this, "邮箱格式不正确！");
			}
			break;
		default:
			break;
		}
	}

	private void submitEmail() {
		String url = "http://api.example/zcs3.0/updateemail.php";
		// Keys and values are paired by index: "uid" goes with AppConstants.uid and "xnewemail"
		// with the trimmed input text.
		HttpRequesterProvider.getHttpRequester().postForm(new String[] { "uid",
				"xnewemail" },
				new String[] { AppConstants.uid,
						emailInput.getText().toString().trim() }, url,
				new BindEmailCallBack(this));

	}


	/*
	 * 不消费触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false means this activity never consumes a touch that reaches it.
		return false;
	}
}
