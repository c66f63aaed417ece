/*
 * Builds Dialogs from the shared dialog_layout, which has top, centre and bottom FrameLayout
 * slots. The caller's view goes into the slot chosen by a location code, and the matching style is
 * applied. The container fills the dialog window. Both builders return the dialog without showing
 * it, so callers must call show().
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import hello.hongbaoqiangguang.R;

public class DialogUtils {
	private static int sCount=0;
	/**
	 * Location 1 puts the view in the top slot and 2 in the centre slot; any other value,
	 * including 0 or a negative number, puts it in the bottom slot with the default style.
	 */
	public static Dialog showDialog(Context context , int location , View view) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogContainer = inflater.inflate(R.layout.dialog_layout, null);
		dialogContainer.setBackgroundColor(Color.TRANSPARENT);
		FrameLayout top = (FrameLayout) dialogContainer.findViewById(R.id.top);
		FrameLayout bottom = (FrameLayout) dialogContainer.findViewById(R.id.bottom);
		FrameLayout centre = (FrameLayout) dialogContainer.findViewById(R.id.centre);

		int dialogStyle = 0;
		if (location == 1) {
			// The view must not already have a parent, or addView throws.
			top.addView(view);
			dialogStyle = R.style.dialogstyle_top;
		}else if(location == 2) {
			dialogStyle = R.style.dialogstyle_centre;
			centre.addView(view);
		}else {
			bottom.addView(view);
			dialogStyle = R.style.dialogstyle;
		}
		Dialog dialog = new Dialog(context, dialogStyle);
		// A tap anywhere on the full-screen container, including the transparent space around the
		// view, dismisses the dialog.
		dialogContainer.setOnClickListener(new DismissOnClickListener(dialog));
		dialog.setContentView(dialogContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	// cancelOnTouchOutside 决定点击对话框外部时是否取消
	public static Dialog showDialogCancelable(Context context , int location , View view, boolean cancelOnTouchOutside) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogContainer = inflater.inflate(R.layout.dialog_layout, null);
		dialogContainer.setBackgroundColor(Color.TRANSPARENT);
		FrameLayout top = (FrameLayout) dialogContainer.findViewById(R.id.top);
		FrameLayout bottom = (FrameLayout) dialogContainer.findViewById(R.id.bottom);
		FrameLayout centre = (FrameLayout) dialogContainer.findViewById(R.id.centre);

		int dialogStyle = 0;
		if (location == 1) {
			top.addView(view);
			dialogStyle = R.style.dialogstyle_top;
		}else if(location == 2) {
			dialogStyle = R.style.dialogstyle_centre;
			centre.addView(view);
		}else {
			bottom.addView(view);
			dialogStyle = R.style.dialogstyle;
		}
		Dialog dialog = new Dialog(context, dialogStyle);
		dialog.setContentView(dialogContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		return dialog;
	}
	/**
	 * Shorthand for location 2, the centre slot, with dismiss-on-tap behaviour.
	 */
	public static Dialog showCentreDialog(Context context , View view) {
		return showDialog(context, 2, view);
	}

}
