/*
 * Click listener that dismisses the dialog it was built with; DialogUtils attaches it to the
 * dialog's full-screen container.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.app.Dialog;
import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {

	final Dialog dialog;

	DismissOnClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
