/*
 * The one helper applies only on API 19 and up. It sets the host window's translucent-status flag
 * and replaces titleBar's top padding with the status bar height.
 */
package hello.hongbaoqiangguang.lockpackage.ui.base;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Base of the lock-screen module's fragments.
 */
public class BaseFragment extends Fragment {

	/** Draws the window under a translucent status bar and moves titleBar's content below it. */
	protected void setImmerseLayout(RelativeLayout titleBar) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// getActivity() must be non-null, so call this only while attached.
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
			// The dimension is looked up by name in the android package; if it is absent the id is
			// 0 and the padding becomes 0.
			int top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
			titleBar.setPadding(titleBar.getPaddingLeft(), top, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
		}
	}
}
