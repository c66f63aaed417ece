/*
 * Sends a text, target link, image and title through the share library's ShareAction, with one
 * method per fixed platform, plus a share of the text alone with no platform and a clipboard copy
 * of a link. A new ShareAction is built on the held activity for every call.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a text, link and image to one platform through the share service.
 */
public class ShareHelper {
	private final Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	private void share(SHARE_MEDIA platform, String text, String url, UMImage image, String title) {
		// The platform methods forward their arguments unchanged; title comes last in the
		// parameter list but is applied second.
		new ShareAction(activity).setPlatform(platform).withText(text).withTitle(title)
				.withTargetUrl(url).withMedia(image).share();
	}

	public void shareToQQ(String text, String url, UMImage image, String title) {
		share(SHARE_MEDIA.QQ, text, url, image, title);
	}

	public void shareToQzone(String text, String url, UMImage image, String title) {
		share(SHARE_MEDIA.QZONE, text, url, image, title);
	}

	public void shareBySms(String text, String url, UMImage image, String title) {
		share(SHARE_MEDIA.SMS, text, url, image, title);
	}

	public void shareToWechat(String text, String url, UMImage image, String title) {
		share(SHARE_MEDIA.WEIXIN, text, url, image, title);
	}

	public void shareToWechatCircle(String text, String url, UMImage image, String title) {
		share(SHARE_MEDIA.WEIXIN_CIRCLE, text, url, image, title);
	}

	/** The text alone, to whatever the user picks. */
	public void shareContent(String text) {
		new ShareAction(activity).withText(text).share();
	}

	public void copyLink(String url) {
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces whatever the clipboard held with the url under the label "url", then confirms
		// with a toast, so call this on the UI thread.
		cm.setPrimaryClip(ClipData.newPlainText("url", url));
		ToastUtil.show(activity, "链接已复制");
	}
}
