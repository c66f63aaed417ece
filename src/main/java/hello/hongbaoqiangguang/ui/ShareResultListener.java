/*
 * Umeng share listener that shows a short toast naming the platform on success, failure or cancel.
 * A successful WeChat share is also recorded in preferences.
 */
package hello.hongbaoqiangguang.ui;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import hello.hongbaoqiangguang.util.SpHelper;

class ShareResultListener implements UMShareListener {
    final ShareActivity activity;

    ShareResultListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // Only WEIXIN and WEIXIN_CIRCLE set wx_share_success; once written the flag stays
            // true, since nothing here clears it.
            SpHelper.getInstance(activity).putBoolean("wx_share_success", true);
        }
        Toast.makeText(activity, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(activity, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(activity, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
}
