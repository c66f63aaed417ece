/*
 * After the share request returns with status "1", opens ShareActivity. It combines the url from
 * the server with the image URL, title and share text given at construction. Any other status does
 * nothing, and parse errors only print a stack trace.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;

/**
 * 调用分享服务器返回后执行跳转的语句
 * 成功时带上返回的链接、图片链接、标题和分享内容打开分享页面
 */
class ShareResponseCallback extends BaseCallback {
	/**
	 * owner supplies the Context used both to build the intent and to start it.
	 */
	final JSinterface owner;
	final String imgUrl;
	final String title;
	final String shareText;

	ShareResponseCallback(JSinterface owner, String imgUrl, String title,
			String shareText) {
		this.owner = owner;
		this.imgUrl = imgUrl;
		this.title = title;
		this.shareText = shareText;
	}

	@Override
	public void onSuccess(Object result) {
		try {
			LogUtils.i("跳转到分享服务器返回的数据:" + result.toString());
			JSONObject json = new JSONObject(result.toString());
			if ("1".equals(json.getString("status"))) {
				Intent intent = new Intent(owner.context, ShareActivity.class);
				// Only the link comes from the reply. The extras keys url, imgurl, title and
				// ShareString must match the names the receiving activity reads.
				intent.putExtra("url", json.getString("url"));
				intent.putExtra("imgurl", imgUrl);
				intent.putExtra("title", title);
				intent.putExtra("ShareString", shareText);
				owner.context.startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
