/*
 * Consumes the back key on a dialog. Returning true for a back-key event with repeat count 0 marks
 * it handled, so the dialog does not act on it; all other keys return false and get default
 * handling.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 返回键的动作监听器
 * 按下返回键时被拦截。
 *
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
	final ImgSubmitActivity activity;
	
	BackKeyListener(ImgSubmitActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) { 
			return true;
		} else {
			return false; 
		}
	}

}
