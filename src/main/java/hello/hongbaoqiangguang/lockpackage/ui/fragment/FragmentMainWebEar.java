/*
 * Hosts a web page in a WebView whose address is built from fragment arguments plus device query
 * parameters and a trailing index parameter. init must run before initView because it computes the
 * URL and title that initView loads and shows. Link navigation stays in this WebView only for the
 * start address and two fixed prefixes; every other link opens in WebActivity. A receiver
 * registered on the activity reloads the page on any of five WebActivity actions and is
 * unregistered in onDestroy. Page scripts get a JavaScript bridge named "dyk".
 */
package hello.hongbaoqiangguang.lockpackage.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import hello.hongbaoqiangguang.MyApplication;
import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.ui.JSinterface;
import hello.hongbaoqiangguang.lockpackage.ui.WebActivity;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseFragment;
import hello.hongbaoqiangguang.lockpackage.ui.view.LoadingView;
import hello.hongbaoqiangguang.lockpackage.util.DeviceInfo;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;
import hello.hongbaoqiangguang.util.UiUtil;

public class FragmentMainWebEar extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

	@ViewInject(R.id.myweb)
	WebView myWebView;
	@ViewInject(R.id.loadView)
	LoadingView loadingView;
	
	@ViewInject(R.id.tv_title)
	TextView titleTextView;
	@ViewInject(R.id.content)
	TextView contentTextView;

	@ViewInject(R.id.swip)
	SwipeRefreshLayout swip;
	String titleText="";
	public String isleft;
	public String options;
	Boolean isMain=false;
	/**
	 * Final address; setIndex depends on it ending with "&index=<value>".
	 */
	private String URL = null;
	private String index = "0";
	private View contentView;
	public RefreshReceiver refreshReceiver;
	
	@ViewInject(R.id.layout_title)
	private RelativeLayout rl_title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated afresh on every call, so the page is reloaded each time the view is rebuilt.
		contentView = inflater.inflate(R.layout.fragment_main_web, null);
		ViewUtils.inject(this, contentView);
		setImmerseLayout(rl_title);

		init();
		initView();
		initBroadcastReceiver();
		return contentView;
	}

	private void init() {
		// Requires an arguments bundle carrying "URL", "index" and "TITLE".
		URL = getArguments().getString("URL");
		index = getArguments().getString("index");
		// Returns before appending parameters or reading "TITLE", so titleText stays empty.
		if (URL == null) {
			ToastUtil.show(getActivity(), "网址不能为空");
			return;
		}
		if (URL.endsWith("?")) {
			URL += DeviceInfo.getInstance(MyApplication.context)
					.buildFullQuery();
		} else if (URL.contains("?") && !URL.endsWith("?")) {
			URL += "&"
					+ DeviceInfo.getInstance(MyApplication.context)
							.buildFullQuery();
		} else {
			URL += "?"
					+ DeviceInfo.getInstance(MyApplication.context)
							.buildFullQuery();
		}
		// Appended last so setIndex can cut the address at the last "&index=".
		URL += "&index=" + index;
		LogUtils.i(URL);
		titleText = getArguments().getString("TITLE");
		// isleft is set only on API 10 and below; on newer platforms it stays null.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			isleft = "0";
		}
	}

	private void initView() {
		titleTextView.setText(titleText);
		myWebView.loadUrl(URL);
		myWebView.setWebViewClient(webview_client);
		WebSettings settings = myWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setSaveFormData(true);
		settings.setSavePassword(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings.setSupportZoom(true);
		settings.setAppCacheEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		// Plugin state is set only above API 8.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		}

		/**
		 * 在网页的上下文中，允许页面打开窗口
		 */
		settings.setSupportMultipleWindows(true);
		
		myWebView.setLongClickable(true);
		/**
		 * 滚动条褪去色彩
		 */
		myWebView.setScrollbarFadingEnabled(true);
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		myWebView.setDrawingCacheEnabled(true);
		myWebView.getSettings().setJavaScriptEnabled(true);// 可用JS
		// Exposes a JSinterface instance to page scripts as window.dyk.
		myWebView
				.addJavascriptInterface(new JSinterface(getActivity()), "dyk");
		swip.setOnRefreshListener(this);
		// The listener is installed but the layout starts disabled, so the pull gesture does
		// nothing until it is enabled; onRefresh reloads the current address.
		swip.setEnabled(false);
	}

	@Override
	public void onRefresh() {
		myWebView.loadUrl(myWebView.getUrl());
	}

	@Override
	public void onDestroy() {
		// After the WebView is nulled, refresh and setIndex become no-ops because they check for
		// null; unregistering pairs with the registration in initBroadcastReceiver.
		loadingView.release();
		myWebView = null;
		getActivity().unregisterReceiver(refreshReceiver);
		super.onDestroy();
		LogUtils.i("+++++++++++onDestroy");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().getSupportFragmentManager().beginTransaction().remove(this);
		LogUtils.i("+++++++++++onDestroyView");
	}

	public void initBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.DIALOG");
		filter.addAction("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.SUBSUCC");
		filter.addAction("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.SIGNSUBSUCC");
		filter.addAction("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.GETTASK_SUCCESS");
		filter.addAction("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.REFRESH");
		// Each onCreateView registers a new receiver, so the previous one is unregistered first,
		// leaving at most one active per fragment.
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver); // 视图重建时注销上一次注册的广播
		}
		refreshReceiver = new RefreshReceiver();
		getActivity().registerReceiver(refreshReceiver, filter);
	}

	/**
	 * 在WebView中处理url跳转
	 */
	protected boolean shouldOverrideUrlByMyWeb(WebView view, String url) {
		UiUtil.printLog("将要访问的网站地址+" + url);
		// Always returns true, so the WebView never navigates on its own: the start address and
		// the two fixed prefixes are loaded here explicitly, and any other URL is handed to
		// WebActivity through its "URL" extra.
		if (URL.equals(url) && view != null) {
			view.loadUrl(url);
		} else if(url.startsWith("http://www.duiba.com.cn/autoLogin/") ||  url.startsWith("http://www.duiba.com.cn/chome/")){
			view.loadUrl(url);
		}else {
			Intent intent = new Intent();
			intent.setClass(getActivity(), WebActivity.class);
			intent.putExtra("URL", url);
			startActivity(intent);
		}
		return true;
	}

	private WebViewClient webview_client = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return shouldOverrideUrlByMyWeb(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogUtils.i(url);
			// The title follows the address: URLs containing "appid" clear it, the audit page gets
			// a fixed title, and everything else shows the fragment's title.
			if (url.contains("appid")) {
				titleTextView.setText("");
				contentTextView.setVisibility(View.GONE);
			} else if (url.contains("auditmessage_controller.php")) {
				titleTextView.setText("审核通知");
				contentTextView.setVisibility(View.GONE);
			} else {
				titleTextView.setText(titleText);
				if (isMain)
					contentTextView.setVisibility(View.VISIBLE);
			}
			// The spinner starts only when the starting URL differs from the WebView's current
			// one.
			if (myWebView != null) {
				if (!url.equals(myWebView.getUrl())) {
					loadingView.startLoading();
				}
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Stops both the swipe indicator and the loading view, whichever was showing.
			swip.setRefreshing(false);
			loadingView.stopLoading();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Any load error replaces the content with the bundled asset page.
			if (myWebView != null)
				myWebView.loadUrl("file:///android_asset/index.html");
		}
	};

	/**
	 * 内部类实现广播处理
	 */
	class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			// Reloads for all five registered actions, whatever the intent carries.
			myWebView.reload();
		}
	}
	
	/**
	 * Shows a full-width dialog containing the given text, whose OK button only dismisses it.
	 */
	public void openDialog(String content) {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.paycenter_dialogstyle);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		View view = View.inflate(getActivity(),
				R.layout.dialog_webactiviy, null);
		dialog.setContentView(view, lp);
		TextView ok = (TextView) view.findViewById(R.id.tv_ok);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(content);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public void refresh() {
		if(myWebView != null)
		{
			myWebView.reload();
		}
	}

	//设置传递的信息
	public void setIndex(String newIndex) {
		if(myWebView != null)
		{
			// Replaces the trailing index, e.g. "...&index=0" with newIndex "3" becomes
			// "...&index=3", then loads the new address; this runs only while the WebView exists.
			URL = URL.substring(0, URL.lastIndexOf("&index=")) + "&index=" + newIndex;
			myWebView.loadUrl(URL);
		}
	}
	
}
