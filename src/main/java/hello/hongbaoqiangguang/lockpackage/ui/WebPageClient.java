package hello.hongbaoqiangguang.lockpackage.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.util.LogUtils;

class WebPageClient extends WebViewClient {
    final WebActivity activity;

    WebPageClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        this.activity.webView.loadUrl(str);
        return super.shouldOverrideUrlLoading(webView, str);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        LogUtils.i(str);
        if (str.contains("appid")) {
            this.activity.titleView.setText("");
            this.activity.contentView.setVisibility(8);
        } else if (str.contains("auditmessage_controller.php")) {
            this.activity.titleView.setText("审核通知");
            this.activity.contentView.setVisibility(8);
        } else {
            this.activity.titleView.setText(this.activity.title);
            if (this.activity.showContent) {
                this.activity.contentView.setVisibility(0);
            }
        }
        if (!str.equals(this.activity.webView.getUrl())) {
            this.activity.loadingView.showLoading();
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.activity.swipeLayout.setRefreshing(false);
        this.activity.loadingView.hideLoading();
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        this.activity.webView.loadUrl("file:///android_asset/index.html");
    }
}
