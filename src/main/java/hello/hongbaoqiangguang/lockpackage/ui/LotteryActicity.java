/*
 * Runs a lottery wheel screen. onCreate inflates the layout, wires the wheel and buttons, and
 * requests the award items, and each onResume requests the award tips. The requests hand this
 * activity to their callbacks. A start press posts a draw request. When the wheel stops,
 * onRotateFinished forwards its position as a message (arg1 1, arg2 position) to messageHandler.
 * showResultDialog builds the result dialog, whose ad views and retry button route back into the
 * same onClick.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.ui.view.LuckyPanView;
import hello.hongbaoqiangguang.lockpackage.util.HttpClientProvider;

public class LotteryActicity extends BaseActivity implements OnClickListener,
		LuckyPanView.OnRotateFinishedListener {
	LuckyPanView luckyPanView;
	private ImageButton startButton;
	private ImageButton closeButton;
	private Dialog lotteryDialog = null;

	TextView moneyText = null;
	TextView timeText = null;

	String awardText = "";
	String[] awardItems = new String[8];
	int freeDrawCount = 0;
	/**
	 * Set only by requestLottery in this class. While it is true, onClick ignores start presses.
	 */
	boolean drawing = false;

	String priceText = "";
	String adLogoUrl = "";
	String adUrl = "";


	/**
	 * Built with this activity. Wheel results reach it as queued messages, so they are handled on
	 * the handler's looper rather than inside the wheel's own callback.
	 */
	Handler messageHandler = new LotteryMessageHandler(this);

	/*以下是生命周期部分*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery);
		initViews();
		loadAwardItems();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requested here rather than in onCreate, so the tips are fetched again every time the
		// screen returns to the foreground.
		loadAwardTips();
	}

	/* 以下是初始化部分 */
	private void initViews() {
		//初始化lucky pan
		luckyPanView = (LuckyPanView) findViewById(R.id.lp_luckypan);
		// Both calls are needed for a see-through wheel: the surface is drawn above the window,
		// and its transparent pixels let the layout behind show.
		luckyPanView.setZOrderOnTop(true);
		luckyPanView.getHolder().setFormat(PixelFormat.TRANSPARENT);
		luckyPanView.setListener(this);


		//初始化按钮
		startButton = (ImageButton) findViewById(R.id.bt_start);
		closeButton = (ImageButton) findViewById(R.id.ib_lottery_close);
		closeButton.setOnClickListener(this);
		startButton.setOnClickListener(this);

		moneyText = (TextView) findViewById(R.id.tv_lottery1);
		timeText = (TextView) findViewById(R.id.tv_lottery_time);
	}

	private void loadAwardItems() {//获取奖项，为获取奖项请求设置回调函数
		HttpApiProvider.getHttpApi().get("http://api.example/zcs3.0/awarditem.php", null,
				null, new LotteryInitCallback(this));
	}

	final void loadAwardTips() {//获取抽奖提示信息，为该请求设置回调函数
		HttpApiProvider.getHttpApi().get("http://api.example/zcs3.0/awardtips.php", null,
				null, new LotterySurplusCallback(this));
	}

	/*以下是点击事件部分*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_start:
			// Presses while a draw is awaited or the wheel is still turning are ignored, so only one
			// draw request is made per spin.
			if (luckyPanView.isRotating() == false && !drawing) {
				requestLottery();
			}
			break;
		case R.id.ib_lottery_close:
			finish();
			break;

		case R.id.iv_ad_logo:
		case R.id.tv_ad_text:
			// These views are only wired in showResultDialog, so this branch acts on the dialog
			// that was last built.
			if (lotteryDialog != null) {
				Intent i = new Intent(this, WebActivity.class);
				i.putExtra("URL", adUrl);
				i.putExtra("options", "2");
				startActivity(i);
				lotteryDialog.dismiss();
			}
			break;

		// Unlike bt_start, this path does not check isRotating or drawing before posting a draw.
		case R.id.bt_lottery_agin:
			if (lotteryDialog != null) {
				requestLottery();
				lotteryDialog.dismiss();
			}
			break;

		default:
			break;
		}

	}

	/*以下是请求部分*/
	private void requestLottery() {
		// Sends "1" only while freeDrawCount is 0, its initial value. Any positive count sends "0".
		String cash = freeDrawCount > 0 ? "0" : "1";
		String[] postKeys = { "cash" };
		String[] postValues = { cash };
		// Set before the post is sent, so a second start press during the request is ignored.
		drawing = true;
		HttpApiProvider.getHttpApi().postForm(postKeys, postValues,
				"http://api.example/zcs3.0/awardget.php", new LotteryDrawCallback(this));
	}

	final void sendUpdateBroadcast() {
		// The same action string NewMainActivity registers its update receiver for.
		Intent dataintent = new Intent("hello.hongbaoqiangguang.lockpackage.action.UPDATE_MAIN_DATA");
		sendBroadcast(dataintent);
	}

	/* 以下是组件回调部份 */
	@Override
	public void onRotateFinished(int position) {
		Message msg = new Message();
		msg.arg1 = 1;// 用于标识转盘结果消息
		msg.arg2 = position;// 用于保存position
		messageHandler.sendMessage(msg);
	}


	/* 以下是Dialog回调部分 */
	void showResultDialog(String money) {
		// Each call builds a new dialog and overwrites lotteryDialog, which onClick dismisses
		// after an ad or retry click.
		lotteryDialog = new Dialog(this, R.style.lottery_dialogstyle);
		View localView = getLayoutInflater().inflate(
				R.layout.dialog_lottery_over, null);
		lotteryDialog.setContentView(localView);

		TextView moneyText = (TextView) localView.findViewById(R.id.tv_money);
		TextView adText = (TextView) localView.findViewById(R.id.tv_ad_text);
		ImageView adLogo = (ImageView) localView
				.findViewById(R.id.iv_ad_logo);
		Button again = (Button) localView.findViewById(R.id.bt_lottery_agin);

		adText.setOnClickListener(this);
		adLogo.setOnClickListener(this);
		again.setOnClickListener(this);

		// 设置金钱额度的TextStyle
		SpannableString span = new SpannableString(money);
		// Styles only the last character. For a money string of length 4, the span is [3, 4). An
		// empty string gives start -1, which setSpan rejects with an exception.
		span.setSpan(new TextAppearanceSpan(this, R.style.style_text1),
				money.length() - 1, money.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		moneyText.setText(span, BufferType.SPANNABLE);

		// Uses adLogoUrl as it stands when the dialog opens.
		HttpClientProvider.getBitmapUtils(this).display(adLogo, adLogoUrl);
		lotteryDialog.show();
	}

}
