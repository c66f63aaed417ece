package hello.hongbaoqiangguang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.Merchant;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.crypto.RsaSigner;

import java.net.URLEncoder;

/**
 * 打赏：支付宝订单（RSA签名后交给支付宝）或微信扫码打赏
 */
public class LargessActivity extends BaseActivity implements View.OnClickListener {
	/** 商户PID、收款账号、商户私钥（PKCS8，Base64）：来自支付宝的商户 */
	static String PARTNER = Merchant.PARTNER;
	static String SELLER = Merchant.SELLER;
	static String RSA_PRIVATE = Merchant.RSA_PRIVATE;

	final Handler uiHandler = new LargessPayResultHandler(this);
	private EditText moneyEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_largess);
		((TextView) findViewById(R.id.tv_title_center)).setText("打赏");
		findViewById(R.id.iv_title_share).setVisibility(View.GONE);
		findViewById(R.id.iv_title_back).setOnClickListener(new LargessClickListener(this));
		moneyEdit = (EditText) findViewById(R.id.et_largess_money);
		findViewById(R.id.btn_alipay).setOnClickListener(this);
		findViewById(R.id.btn_wechat_pay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_alipay:
			pay(moneyEdit.getText().toString().trim());
			break;
		case R.id.btn_wechat_pay:
			startActivity(new Intent(this, WeChatPayActivity.class));
			break;
		}
	}

	private void pay(String money) {
		if (TextUtils.isEmpty(money)) {
			runOnUiThread(new LargessAmountEmptyToast(this));
			return;
		}
		if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(SELLER) || TextUtils.isEmpty(RSA_PRIVATE)) {
			runOnUiThread(new LargessConfigWarningToast(this));
			return;
		}
		String orderInfo = "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER
				+ "\"&out_trade_no=\"" + System.currentTimeMillis()
				+ "\"&subject=\"打赏\"&body=\"红包抢光辛苦费\"&total_fee=\"" + money
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		String sign = RsaSigner.sign(orderInfo, RSA_PRIVATE);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		new Thread(new LargessPayRunnable(this, payInfo)).start();
	}

	final void closeActivity() {
		finish();
	}
}
