/*
 * Hosts a WebView for the page named by the URL extra, appending device query parameters when that
 * URL lacks uid, and exposes a JSinterface to page scripts under the name dyk. onCreate injects
 * the views, takes the DownloadServiceHolder singleton, parses the intent, sets up and loads the
 * WebView, redirects to login when no uid is stored, registers ActionReceiver and binds
 * DownService, in that order. ActionReceiver turns broadcasts from the dialog callbacks into page
 * reloads or page function calls. Back handling depends on the current page and the options extra,
 * and onDestroy undoes the bind and the receiver.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lockscreen.down.service.DownService;

import hello.hongbaoqiangguang.MyApplication;
import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.ui.view.LoadingView;
import hello.hongbaoqiangguang.lockpackage.ui.view.MyDownProgressBar;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.DeviceInfo;
import hello.hongbaoqiangguang.lockpackage.util.DownloadServiceHolder;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;
import hello.hongbaoqiangguang.util.UiUtil;

/**
 * 网页
 */
@SuppressLint("NewApi")
public class WebActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Taken from the options extra and defaults to "0". The value "1" makes back close the screen
     * directly and makes onDestroy open NewMainActivity; the value is also returned by getOptions.
     */
    public String options;

    @ViewInject(R.id.ll_common_title_content)
    private RelativeLayout titleContainer;

    @ViewInject(R.id.tv_title)
    TextView titleView; // 标题

    @ViewInject(R.id.content)
    TextView contentView;

    @ViewInject(R.id.myweb)
    WebView webView; // WebView视图

    @ViewInject(R.id.swip)
    SwipeRefreshLayout swipeLayout;

    @ViewInject(R.id.loadView)
    LoadingView loadingView;

    @ViewInject(R.id.pbar)
    MyDownProgressBar progressBar;

    DownloadServiceHolder downManager;

    /**
     * initWebView reads this during onCreate; with these initial values the title is empty and
     * contentView is hidden.
     */
    String title = "";
    Boolean showContent = false;// 是否显示
    /**
     * Final page address after parseIntent, and the page that back returns to from the audit
     * message page.
     */
    private String url = null;// 接受传过来的Url地址

    /**
     * Set from bindService's result, so onDestroy unbinds only after a successful bind.
     */
    private boolean bound = false;
    private WebServiceConnection connection;

    private WebViewClient webViewClient = new WebPageClient(this);

    /**
     * 广播接收者
     */
    public ActionReceiver actionReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ViewUtils.inject(this);
        downManager = DownloadServiceHolder.getInstance();
        // parseIntent must run before initWebView, because initWebView loads url.
        parseIntent();
        initWebView();
        checkLogin(); // 判断是否已经登录
        // The receiver must be registered here, because onDestroy unregisters it unconditionally.
        registerReceivers();
        bindDownService();
    }

    /**
     * 绑定Service
     */
    private void bindDownService() {
        Intent intent = new Intent(this, DownService.class);
        connection = new WebServiceConnection(this);
        // The connection is handed to the shared DownloadServiceHolder before binding;
        // observeDownload later reaches the service through that holder.
        downManager.setConnection(connection);
        // bindService returns whether the bind was made, and BIND_AUTO_CREATE creates DownService
        // if it is not already running.
        bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 检查是否登录
     */
    private void checkLogin() {
        String uid = PrefsHelper.getInstance(this).getString(AppConstants.UID_KEY, "");
        // An empty stored uid counts as logged out: the user is sent to LoginActivity and this
        // screen finishes.
        if (uid.equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * 从Intent意图中获得URL
     */
    private void parseIntent() {
        // The launching intent must carry an extras bundle, since getExtras() is dereferenced
        // directly; URL holds the page address.
        url = getIntent().getExtras().getString("URL");
        if (url == null) {
            ToastUtil.showLongToast(this, "网址不能为空");
            finish();
        } else if (!url.contains("uid")) {
            if (url.endsWith("?")) {
                url += DeviceInfo.getInstance(MyApplication.appContext).buildFullQuery();
            } else if (url.contains("?") && !url.endsWith("?")) {
                url += "&" + DeviceInfo.getInstance(MyApplication.appContext).buildFullQuery();
            } else {
                url += "?" + DeviceInfo.getInstance(MyApplication.appContext).buildFullQuery();
            }
        }
        LogUtils.i("这边加载的数据" + url);
        options = getIntent().getExtras().getString("options", "0");
    }

    /**
     * 初始化WabView
     */
    private void initWebView() {
        titleView.setText(title); // 设置标题
        if (showContent) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        //添加相应的方法为WebView设置监听
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        // 支持JS脚本
        webSettings.setJavaScriptEnabled(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 适应屏幕
        webSettings.setUseWideViewPort(true);
        // 保存表单数据
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true); // 保存密码
        // 缩放比率
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // 是否支持手势变焦，并不是说响应双指变焦事件。
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true); // 支持数据库
        webSettings.setDomStorageEnabled(true); // 支持本地存储

        // 允许接受cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // 使WebView加载一个URL
        webView.loadUrl(url);
        webView.setWebViewClient(webViewClient);
        webView.clearCache(true);
        webView.clearHistory();
        // These settings come after the earlier block and override it, so zoom support ends up off
        // with no built-in controls.
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // 加入Javascript API实现java与javascript通信
        JSinterface jsInterface = new JSinterface(this);
        // Page scripts reach JSinterface through the name dyk.
        webView.addJavascriptInterface(jsInterface, "dyk");
        swipeLayout.setOnRefreshListener(this);

    }


    @Override
    public void onRefresh() {
        // Reloads the WebView's current URL rather than url, so pull-to-refresh keeps the page the
        // user has navigated to.
        webView.loadUrl(webView.getUrl());
    }

    /**
     * 点击事件监听
     *
     * @param view
     */
    @OnClick({R.id.iv_left_icon})
    public void onClick(View view) {
        // Back-icon rules, checked in order: the audit message page returns to the starting url,
        // and the eggapp page closes the screen. Otherwise options "1" closes it, and failing that
        // the WebView goes back in history, or the screen closes when there is no history.
        if (webView.getUrl().contains("auditmessage_controller.php")) {
            webView.loadUrl(url);
        } else if (webView.getUrl().contains("eggapp_controller.php")) {
            finish();
        } else {
            if (options.equals("1")) {
                finish();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same rules as the back icon, plus pages whose URL contains /help/ close the screen;
            // the back key is always consumed.
            if (webView.getUrl().contains("auditmessage_controller.php")) {
                webView.loadUrl(url);
            } else if (webView.getUrl().contains("eggapp_controller.php")) {
                finish();
            } else if (webView.getUrl().contains("/help/")) {
                finish();
            } else {
                if (options.equals("1")) {
                    finish();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only when bindDownService succeeded, and clears the flag so a repeat call skips
        // it.
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        loadingView.stop();
        webView.destroy();
        webView = null;
        unregisterReceiver(actionReceiver);
        // With options "1", leaving this screen opens NewMainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing NewMainActivity
        // instance.
        if (options.equals("1")) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(this, NewMainActivity.class);
            startActivity(intent);
        }
        super.onDestroy();
    }


    public String getOptions() {
        return options;
    }

    /**
     * 注册广播接收者
     */
    public void registerReceivers() {
        IntentFilter actionIntentFilter = new IntentFilter();
        // Each action is this class's name plus a suffix, so senders such as
        // SubmitGameAccountCallback must build the same string; SUBSUCC is that callback's action.
        actionIntentFilter.addAction(WebActivity.class.getName() + ".DIALOG"); // 弹出提示框
        actionIntentFilter.addAction(WebActivity.class.getName() + ".SUBSUCC"); // 提交成功
        actionIntentFilter.addAction(WebActivity.class.getName() + ".SIGNSUBSUCC"); // 签到提交成功
        actionIntentFilter.addAction(WebActivity.class.getName() + ".GETTASK_SUCCESS"); // 领取任务成功
        actionIntentFilter.addAction(WebActivity.class.getName() + ".REFRESH"); // 刷新页面
        actionReceiver = new ActionReceiver();
        registerReceiver(actionReceiver, actionIntentFilter);
    }

    // 把广播带来的值转成JS转义序列，防止拼接进 javascript: 语句时注入脚本
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char ch : value.toCharArray()) {
            if ((ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }
        return sb.toString();
    }

    /**
     * 广播接收者
     */
    class ActionReceiver extends BroadcastReceiver {
        /**
         * DIALOG shows the message extra in a dialog and reloads the page. The three success
         * actions each call a different page function with the escaped bbt_id, and REFRESH reloads
         * the page.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            UiUtil.printLog("广播来了~");
            if (intent.getAction().equals(WebActivity.class.getName() + ".DIALOG")) { // 显示dialog
                showDialog(intent.getExtras().getString("message"));
                webView.reload();
            } else {
                if (intent.getAction().equals(WebActivity.class.getName() + ".SUBSUCC")) {
                    String bbtId = intent.getExtras().getString("bbt_id");
                    webView.loadUrl("javascript:setdetailcolor('" + escapeJs(bbtId) + "')");
                } else if (intent.getAction().equals(WebActivity.class.getName() + ".SIGNSUBSUCC")) {
                    String bbtId = intent.getExtras().getString("bbt_id");
                    webView.loadUrl("javascript:setsignbbtcolor('" + escapeJs(bbtId) + "')");
                } else if (intent.getAction().equals(WebActivity.class.getName() + ".GETTASK_SUCCESS")) {
                    UiUtil.printLog("+++++++++++++++++");
                    String bbtId = intent.getExtras().getString("bbt_id");
                    webView.loadUrl("javascript:ettaskbbtcolor('" + escapeJs(bbtId) + "')");
                } else if (intent.getAction().equals(WebActivity.class.getName() + ".REFRESH")) { // 刷新页面
                    webView.reload();
                }
            }

        }
    }

    /**
     * 弹出提示
     *
     * @param msg
     */
    public void showDialog(String msg) {
        // Builds a full-width dialog from dialog_webactiviy showing msg; WebDialogCloseListener is
        // given the activity and the dialog so the OK label can close it.
        Dialog dialog = new Dialog(this, R.style.paycenter_dialogstyle);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = View.inflate(this, R.layout.dialog_webactiviy, null);
        dialog.setContentView(view, params);
        TextView okView = (TextView) view.findViewById(R.id.tv_ok);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(msg);
        okView.setOnClickListener(new WebDialogCloseListener(this, dialog));
        dialog.show();
    }

    // 下载事件
    public void observeDownload() {
        // Registers a WebDownloadListener with the DownService returned by downManager. That
        // result is used without a null check, so this should be called only once the service is
        // available.
        downManager.getDownService().registerCallback(new WebDownloadListener(this));
    }

}
