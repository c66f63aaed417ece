/*
 * WebViewClient for WebActivity. It loads every navigated URL into its own webView and sets the
 * title and content view for each URL. It shows a loading view while a different page loads and
 * clears it when loading finishes. On a load error it falls back to a bundled asset page.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.util.LogUtils;

class WebPageClient extends WebViewClient {
    final WebActivity activity;

    WebPageClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.webView.loadUrl(url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtils.i(url);
        // The checks run in order, so a URL containing "appid" wins: an audit-message URL that
        // also has "appid" gets an empty title.
        if (url.contains("appid")) {
            this.activity.titleView.setText("");
            this.activity.contentView.setVisibility(View.GONE);
        } else if (url.contains("auditmessage_controller.php")) {
            this.activity.titleView.setText("审核通知");
            this.activity.contentView.setVisibility(View.GONE);
        } else {
            this.activity.titleView.setText(this.activity.title);
            // contentView is shown only when showContent is set; otherwise it keeps whatever
            // visibility it had.
            if (this.activity.showContent) {
                this.activity.contentView.setVisibility(View.VISIBLE);
            }
        }
        // The loading view appears only when the starting URL differs from the webView's current
        // URL.
        if (!url.equals(this.activity.webView.getUrl())) {
            this.activity.loadingView.showLoading();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Both the pull-to-refresh spinner and the loading view are cleared whenever any page
        // finishes.
        this.activity.swipeLayout.setRefreshing(false);
        this.activity.loadingView.hideLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On any load error the local asset page replaces the failed page.
        this.activity.webView.loadUrl("file:///android_asset/index.html");
    }
}
