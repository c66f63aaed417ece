/*
 * Shows a remote web page inside a swipe-to-refresh fragment, taking the start address and title
 * from the fragment arguments. onCreateView injects the views, then init appends the device query
 * string to the address, initView configures and loads the WebView, and a broadcast receiver is
 * registered that reloads the page on any of five actions. The shared webview_client retitles the
 * bar per page, drives the loading view and swipe spinner, and routes link clicks through
 * shouldOverrideUrlByMyWeb, which keeps only the start page and two fixed prefixes in place and
 * opens every other link in DuiBaActivity.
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
import hello.hongbaoqiangguang.lockpackage.ui.DuiBaActivity;
import hello.hongbaoqiangguang.lockpackage.ui.JSinterface;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseFragment;
import hello.hongbaoqiangguang.lockpackage.ui.view.LoadingView;
import hello.hongbaoqiangguang.lockpackage.util.DeviceInfo;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;
import hello.hongbaoqiangguang.util.UiUtil;

public class FragmentMainWebExchange extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
	private View contentView=null;
	@ViewInject(R.id.myweb)
	WebView myWebView;
	@ViewInject(R.id.swip)
	SwipeRefreshLayout swip;
	@ViewInject(R.id.loadView)
	LoadingView loadingView;
	@ViewInject(R.id.content)
	TextView contentTextView;
	@ViewInject(R.id.tv_title)
	TextView titleTextView;
	@ViewInject(R.id.layout_title)
	private RelativeLayout rl_title; // 标题
	/**
	 * Fallback title shown in the bar for ordinary pages; init replaces it with the "TITLE"
	 * argument.
	 */
	String titleText = "";
	/**
	 * Gates whether onPageStarted makes contentTextView visible again for ordinary pages; nothing
	 * in this class sets it to true.
	 */
	Boolean isMain = false;

	public RefreshReceiver refreshReceiver;
	/**
	 * Start address after init has appended the device query; the link check compares targets
	 * against this full string, and refreshURL reloads it.
	 */
	private String URL = null;
	public String options;
	/**
	 * Set to "0" only on API 10 and below; otherwise it keeps its null default.
	 */
	public String isleft;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_main_web, null);
		// Injection must run first, because every later step reads the annotated view fields; init
		// must also precede initView, which loads URL and shows titleText.
		ViewUtils.inject(this, contentView);
		setImmerseLayout(rl_title);
		init();
		initView();
		initBroadcastReceiver();
		return contentView;
	}

	private void init() {
		URL = getArguments().getString("URL");
		// With no address, a toast is shown and the query and title steps are skipped.
		if (URL == null) {
			ToastUtil.showToast(getActivity(), "网址不能为空");
			return;
		}
		if (URL.endsWith("?")) {
			URL = URL + DeviceInfo.getInstance(MyApplication.appContext).buildFullQuery();
		} else if(URL.contains("?") && !URL.endsWith("?")){
			URL = URL + "&" + DeviceInfo.getInstance(MyApplication.appContext).buildFullQuery();
		} else {
			URL = URL + "?" + DeviceInfo.getInstance(MyApplication.appContext).buildFullQuery();
		}
		
		LogUtils.i(URL);
		titleText = getArguments().getString("TITLE");
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			isleft = "0";
		}
	}

	private void initView() {
		titleTextView.setText(titleText);

		// The page load is started before the client and the settings below are applied.
		myWebView.loadUrl(URL);
		UiUtil.printLog("加载的网址是+" + URL);
		myWebView.setWebViewClient(webview_client);
		WebSettings webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUseWideViewPort(true);// 设置web视图宽度大小
		webSettings.setSaveFormData(true);
		webSettings.setSavePassword(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

		webSettings.setSupportZoom(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		}
		webSettings.setSupportMultipleWindows(true);
		myWebView.setLongClickable(true);
		myWebView.setScrollbarFadingEnabled(true);
		myWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		myWebView.setDrawingCacheEnabled(true);
		myWebView.getSettings().setJavaScriptEnabled(true);//使用javascript
		// Exposes a JSinterface bound to the host activity to page scripts under the name "dyk".
		myWebView.addJavascriptInterface(new JSinterface(getActivity()), "dyk");// 添加js接口

		swip.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh() {
		// Reloads whatever page is showing, which may differ from the start address;
		// onPageFinished then clears the spinner.
		myWebView.loadUrl(myWebView.getUrl());

	}

	@Override
	public void onDestroy() {
		loadingView.release();
		myWebView = null;
		getActivity().unregisterReceiver(refreshReceiver);
		super.onDestroy();
		LogUtils.i("+++++++++++onDestroy");
	}

	// 从本类开始浏览网页
	private WebViewClient webview_client = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return shouldOverrideUrlByMyWeb(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
			LogUtils.i(url);
			// Pages whose address contains "appid" get an empty title and a hidden input box,
			// audit pages get a fixed title, and all others restore titleText.
			if(url.contains("appid")){
				titleTextView.setText("");
				contentTextView.setVisibility(View.GONE);
			}else if(url.contains("auditmessage_controller.php")){
				//是否为审核通知，是的话隐藏输入框
				titleTextView.setText("审核通知");
				contentTextView.setVisibility(View.GONE);
			}else{
				titleTextView.setText(titleText);
				if(isMain){
					contentTextView.setVisibility(View.VISIBLE);
				}
			}
			// The loading view is shown only when the starting URL differs from the WebView's
			// current one; myWebView is checked because onDestroy sets it to null.
			if (myWebView != null && !url.equals(myWebView.getUrl())) {
				loadingView.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Ends both progress indicators, whichever of them the load started.
			swip.setRefreshing(false);
			loadingView.hide();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			if (myWebView != null) {
				// Replaces any failed load with a page bundled in the app's assets.
				myWebView.loadUrl("file:///android_asset/index.html");
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().getSupportFragmentManager().beginTransaction()
				.remove(this);
		LogUtils.i("+++++++++++onDestroyView");
	}

	public void initBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.DIALOG");
		filter.addAction("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.SUBSUCC");
		filter.addAction("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.SIGNSUBSUCC");
		filter.addAction("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.GETTASK_SUCCESS");
		filter.addAction("hello.hongbaoqiangguang.lockpackage.ui.WebActivity.REFRESH");
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver); // 视图重建时注销上一次注册的广播
		}
		refreshReceiver = new RefreshReceiver();
		getActivity().registerReceiver(refreshReceiver, filter);
	}

	/**
	 * Every action in the filter is handled the same way: the current page is reloaded and the
	 * intent's contents are not read.
	 */
	class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			myWebView.reload();

		}
	}

	/**
	 * Always returns true, so the WebView never follows a link by itself; a link stays in this
	 * view only through the explicit loadUrl calls below.
	 */
	protected boolean shouldOverrideUrlByMyWeb(WebView view, String url) {
		// Matches only the full augmented start URL, so the bare address from the arguments does
		// not match.
		if (URL.equals(url) && view != null) {
			view.loadUrl(url);
		} else 
			if(url.startsWith("http://www.duiba.com.cn/autoLogin/") || url.startsWith("http://www.duiba.com.cn/chome/")){
			view.loadUrl(url);
		} 
			else {
			// Any other link opens in DuiBaActivity with fixed navigation and title colours and
			// the clicked address in the "url" extra.
			Intent intent = new Intent();
			intent.setClass(getActivity(), DuiBaActivity.class);
			intent.putExtra("navColor", "#3A3949");
			intent.putExtra("titleColor", "#ffffff");
			intent.putExtra("url", "http://app.example/zcs3.0/duiba/duiba_entry.php?");
			intent.putExtra("url", url);
			startActivity(intent);
		}
		return true;
	}

	public void openDialog(String msg) {
		// Modal message box built from the dialog_webactiviy layout; its OK text view only
		// dismisses it.
		final Dialog dialog = new Dialog(getActivity(),
				R.style.paycenter_dialogstyle);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		View view = View.inflate(getActivity(), R.layout.dialog_webactiviy,
				null);
		dialog.setContentView(view, params);
		TextView ok = (TextView) view.findViewById(R.id.tv_ok);
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(msg);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	public void refreshURL() {
		// Goes back to the augmented start address, unlike onRefresh, which reloads the current
		// page.
		myWebView.loadUrl(URL);
	}
}
