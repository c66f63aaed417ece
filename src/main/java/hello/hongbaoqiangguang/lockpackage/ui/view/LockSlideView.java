/*
 * Inflates layout_lock_slide into itself and tracks one horizontal drag of the handle. A gesture
 * counts only if it starts within the handle's span, and the handle then follows the finger by
 * translation. On release the handle snaps back, and the listener learns which label centre the
 * handle centre reached.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import hello.hongbaoqiangguang.R;

/**
 * 滑动解锁：中间的圆钮拖到右边的标签解锁，拖到左边的标签打开广告
 */
public class LockSlideView extends FrameLayout {

	public interface Listener {
		void onSwipeUnlock();

		void onSwipeOpen();
	}

	private final IconText leftImg;
	private final IconText rightImg;
	private final View handle;
	private Listener listener;
	private float downX;

	public LockSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.layout_lock_slide, this);
		leftImg = (IconText) findViewById(R.id.lock_left);
		rightImg = (IconText) findViewById(R.id.lock_right);
		handle = findViewById(R.id.lock_handle);
	}

	public IconText getLeftImg() {
		return leftImg;
	}

	public IconText getRightImg() {
		return rightImg;
	}

	public void setOnUnlockListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Computed before the switch, so on ACTION_DOWN these use the previous downX and go
		// unused.
		float dx = event.getX() - downX;
		float centre = (handle.getLeft() + handle.getRight()) / 2f + dx;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			// Returning false for a touch outside the handle means the rest of that gesture is not
			// delivered here.
			return downX >= handle.getLeft() && downX <= handle.getRight();
		case MotionEvent.ACTION_MOVE:
			handle.setTranslationX(dx);
			return true;
		case MotionEvent.ACTION_UP:
			handle.setTranslationX(0);
			// Right is checked first. Example: handle centre 300, drag 250, centre 550; a right
			// label spanning 500 to 600 has centre 550, so this unlocks.
			if (listener != null && centre >= (rightImg.getLeft() + rightImg.getRight()) / 2f) {
				listener.onSwipeUnlock();
			} else if (listener != null && centre <= (leftImg.getLeft() + leftImg.getRight()) / 2f) {
				listener.onSwipeOpen();
			}
			return true;
		// Cancel and other actions reset the handle without notifying anyone.
		default:
			handle.setTranslationX(0);
			return true;
		}
	}
}
