/*
 * Builds its whole UI in code: a 48dp bar (back, page title, hidden share button) above a
 * JavaScript-enabled WebView. The start URL and bar colours come from intent extras. The listener
 * and bridge objects wired here each receive the activity. The package-private fields and the
 * goBack, updateTitle and setShareInfo methods let classes in this package drive the bar and the
 * share data.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.util.DensityUtils;

/**
 * 积分商城（兑吧）：网页，带导航栏颜色、标题、返回和分享栏
 */
@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
public class DuiBaActivity extends BaseActivity {

	/** 网页的分享和刷新交给它：分享打开分享页，刷新重新加载网页 */
	static class ShareHandler {
		/**
		 * Sends the share data to ShareActivity as the extras url, imgurl, title and ShareString,
		 * started from the WebView's context.
		 */
		void share(WebView view, String url, String image, String title, String text) {
			Intent intent = new Intent(view.getContext(), ShareActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("imgurl", image);
			intent.putExtra("title", title);
			intent.putExtra("ShareString", text);
			view.getContext().startActivity(intent);
		}

		void refresh(WebView view, String url) {
			view.loadUrl(url);
		}
	}

	// One static handler shared by every instance; it holds no state.
	static ShareHandler shareHelper = new ShareHandler();

	WebView webView;
	View shareLayout;
	private TextView titleView;
	// Set only by setShareInfo and null until then; shareText always equals the title.
	String shareUrl, shareImage, shareTitle, shareText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		// Color.parseColor throws on a missing or malformed extra, so the intent must carry both
		// colours, e.g. "#ff6600".
		int navColor = Color.parseColor(intent.getStringExtra("navColor"));
		int titleColor = Color.parseColor(intent.getStringExtra("titleColor"));

		RelativeLayout bar = new RelativeLayout(this);
		bar.setBackgroundColor(navColor);
		TextView back = barText("返回", titleColor, RelativeLayout.ALIGN_PARENT_LEFT);
		back.setOnClickListener(new DuiBaClickListener(this));
		titleView = barText("", titleColor, RelativeLayout.CENTER_IN_PARENT);
		TextView share = barText("分享", titleColor, RelativeLayout.ALIGN_PARENT_RIGHT);
		// Hidden at start; the view is also kept in shareLayout.
		share.setVisibility(View.GONE);
		share.setOnClickListener(new ShareClickListener(this));
		shareLayout = share;
		bar.addView(back);
		bar.addView(titleView);
		bar.addView(share);

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsBridge(this), "duiba_app");
		webView.setWebChromeClient(new TitleChromeClient(this));
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webView.setWebViewClient(new WebViewClient());

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(this, 48));
		// Height 0 with weight 1 makes the WebView take all the space the 48dp bar leaves.
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		webView.loadUrl(intent.getStringExtra("url"));
	}

	// Makes an 18sp centred label with 12dp side padding and full bar height, placed by the single
	// RelativeLayout rule given.
	private TextView barText(String text, int color, int rule) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextColor(color);
		view.setTextSize(18);
		view.setGravity(Gravity.CENTER);
		int pad = DensityUtils.dipToPx(this, 12);
		view.setPadding(pad, 0, pad, 0);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(rule);
		view.setLayoutParams(params);
		return view;
	}

	// evaluateJavascript needs API 19; the script calls onDBNewOpenBack only when the page defines
	// it, and its result goes to CreditsValueCallback.
	@Override
	protected void onResume() {
		super.onResume();
		// 从其他页面回来时让网页刷新积分
		webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new CreditsValueCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed here and must not be touched afterwards.
		webView.destroy();
	}

	// The view argument is unused; only the title text is applied.
	void updateTitle(WebView view, String title) {
		titleView.setText(title);
	}

	// type is ignored, and the title doubles as the share text.
	void setShareInfo(String type, String detailLink, String imgLink, String title) {
		shareUrl = detailLink;
		shareImage = imgLink;
		shareTitle = title;
		shareText = title;
	}

	// Steps back through the WebView history first and closes the screen only when no history is
	// left.
	void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key means the system never finishes the activity directly; goBack
		// decides.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
