/*
 * On a share button click, passes the WebView and the activity's current shareUrl, shareImage,
 * shareTitle and shareText to the static shareHelper.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.view.View;

/**
 * 分享按钮的点击监听器，把当前分享信息交给分享处理者
 *
 */
class ShareClickListener implements View.OnClickListener {
	final DuiBaActivity activity;
	
	ShareClickListener(DuiBaActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DuiBaActivity.shareHelper.share(activity.webView, activity.shareUrl, activity.shareImage, activity.shareTitle,
				activity.shareText);
	}
}
