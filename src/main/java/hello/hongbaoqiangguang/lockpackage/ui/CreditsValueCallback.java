/*
 * Receives a string value from the web page and hands it to refreshCredits. That method only
 * writes an error-level log entry and does not read the value.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.util.Log;
import android.webkit.ValueCallback;

/**
 * 收到网页返回值后刷新积分
 * 
 */
class CreditsValueCallback implements ValueCallback<String> {

	final DuiBaActivity activity;
	
	CreditsValueCallback(DuiBaActivity activity){
		this.activity = activity;
	}
	/**
	 * 收到网页返回的积分值
	 * @param credits
	 */
	@Override
	public void onReceiveValue(String credits) {
		refreshCredits(credits);
	}

	public void refreshCredits(String credits) {
		Log.e("credits", "刷新积分");
	}
}
