/*
 * Forwards each page title the WebView reports, together with that WebView, to the activity's
 * updateTitle.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 收到网页标题后，更新标题文字
 * 
 */
class TitleChromeClient extends WebChromeClient {

	final DuiBaActivity activity;
	
	TitleChromeClient(DuiBaActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		activity.updateTitle(view, title);
	}

}
