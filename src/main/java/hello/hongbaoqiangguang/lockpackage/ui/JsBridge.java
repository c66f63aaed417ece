/*
 * Exposes methods that page JavaScript calls through the WebView bridge. These calls do not arrive
 * on the UI thread, so each method hands its view work to webView.post.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.webkit.JavascriptInterface;

/**
 * 设置了@JavascriptInterface，
 * js发出的native调用，一律先转到Java代码中，通过activity来调用原生方法
 * 
 */
class JsBridge {
	final DuiBaActivity activity;

	JsBridge(DuiBaActivity activity) {
		this.activity = activity;
	}

	/**
	 * 接收网页传来的分享信息，四段内容以|分隔，格式正确时显示分享栏
	 * 
	 */
	@JavascriptInterface
	public void onSubmitResult(String result) {
		if (result != null) {
			// The pipe is escaped because split takes a regex. Example: "a|b|c|d" gives four parts
			// and shows the share bar, while three or five parts are ignored.
			String[] shareContent = result.split("\\|");
			if (shareContent.length == 4) {
				String type = shareContent[0];
				String detailLink = shareContent[1];
				String imgLink = shareContent[2];
				String title = shareContent[3];
				activity.setShareInfo(type, detailLink, imgLink, title);
				activity.webView.post(new ShowViewRunnable(new PageHolder(activity.shareLayout)));
			}
		}
	}

	/**
	 * 在WebView线程中把当前网页地址交给分享处理者
	 */
	@JavascriptInterface
	public void refreshWebPage() {
		// Nothing is posted while the static shareHelper is null; JsRefreshRunnable reads it again
		// when it runs.
		if (DuiBaActivity.shareHelper != null) {
			activity.webView.post(new JsRefreshRunnable(this));
		}
	}
}
