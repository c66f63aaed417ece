package hello.hongbaoqiangguang.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class DialogFactory {

    /**
     * A dialog showing the given layout; cancelable tells whether a touch outside closes it.
     */
    public static Dialog createDialog(Context context, int layoutId, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
