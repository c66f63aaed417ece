/*
 * Runs on the UI thread after JsBridge posts it, passing the WebView and the URL it currently
 * shows to the static shareHelper's refresh.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

class JsRefreshRunnable implements Runnable {

	final JsBridge bridge;
	
	JsRefreshRunnable(JsBridge bridge){
		this.bridge = bridge;
	}
	
	@Override
	public void run() {
		DuiBaActivity.shareHelper.refresh(bridge.activity.webView,
				bridge.activity.webView.getUrl());
	}

}
