/*
 * Draws an eight-sector wheel on a SurfaceView and animates it on the UI thread. startRotate sets
 * a target angle and posts run. Each run moves angle a twelfth of the remaining distance (at least
 * one degree), redraws, and reposts itself until the target is reached, then tells the listener
 * the chosen position. Drawing does nothing until the surface can supply a canvas.
 */
package hello.hongbaoqiangguang.lockpackage.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 抽奖转盘：八个奖项扇区，startRotate 转到指定奖项后通知监听者
 */
public class LuckyPanView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	public interface OnRotateFinishedListener {
		void onRotateFinished(int position);
	}

	private static final int COUNT = 8;
	/**
	 * Sectors alternate these two ARGB colours by index.
	 */
	private static final int[] COLORS = { 0xFFFFC300, 0xFFF17E01 };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * setData replaces this array, which must hold at least COUNT entries; null entries are drawn
	 * without a label.
	 */
	private String[] items = new String[COUNT];
	private OnRotateFinishedListener listener;
	/**
	 * angle is the current rotation in degrees and only grows; target is where the current spin
	 * ends.
	 */
	private float angle, target;
	private boolean rotating;
	private int result;

	public LuckyPanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setListener(OnRotateFinishedListener listener) {
		this.listener = listener;
	}

	public boolean isRotating() {
		return rotating;
	}

	public void setData(String[] items) {
		this.items = items;
		drawPan();
	}

	/** 转五圈以上，停在 position 扇区的中间（指针在正上方） */
	public void startRotate(int position) {
		float sweep = 360f / COUNT;
		// Canvas angles run clockwise from three o'clock, so 270 points straight up. Position 0
		// with sweep 45 gives 247.5, which puts sector 0's middle (angle plus 22.5) at 270.
		float stop = ((270 - (position + 0.5f) * sweep) % 360 + 360) % 360;
		result = position;
		rotating = true;
		// Rounds angle down to a whole turn, then adds five turns and stop: from angle 100,
		// position 0 gives 0 + 1800 + 247.5 = 2047.5.
		target = angle - angle % 360 + 5 * 360 + stop;
		post(this);
	}

	@Override
	public void run() {
		// Easing step: (target - angle) / 12, floored at 1 degree so the last steps don't shrink
		// toward zero; Math.min lands exactly on target.
		angle = Math.min(target, angle + Math.max(1f, (target - angle) / 12));
		drawPan();
		if (angle < target) {
			// About 60 frames per second.
			postDelayed(this, 16);
			return;
		}
		rotating = false;
		if (listener != null) {
			listener.onRotateFinished(result);
		}
	}

	private void drawPan() {
		Canvas canvas = getHolder().lockCanvas();
		if (canvas == null) {
			return;
		}
		// Clears to transparent first so no earlier frame shows through.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		float size = Math.min(getWidth(), getHeight());
		// A centred square, so the wheel stays round in a non-square view.
		RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
		float sweep = 360f / COUNT;
		paint.setTextSize(size / 18);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < COUNT; i++) {
			float start = angle + i * sweep;
			paint.setColor(COLORS[i % 2]);
			canvas.drawArc(oval, start, sweep, true, paint);
			if (items[i] != null) {
				double mid = Math.toRadians(start + sweep / 2);
				paint.setColor(Color.WHITE);
				// Labels sit on each sector's middle ray at size/3 from the centre, which is two
				// thirds of the radius.
				canvas.drawText(items[i], oval.centerX() + (float) Math.cos(mid) * size / 3,
						oval.centerY() + (float) Math.sin(mid) * size / 3, paint);
			}
		}
		getHolder().unlockCanvasAndPost(canvas);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawPan();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		drawPan();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
