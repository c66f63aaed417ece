/*
 * Three-page welcome pager. Each page layout is inflated once, its animated views are gathered
 * into a PageViews holder stored as the view's tag, and page 0 schedules an entry animation and
 * builds a background color animator. Page changes go to BootPageChangeListener and the last
 * page's finish button to LoginClickListener. Property animations run through startAnimation,
 * which keeps only the newest animator so that onDestroy can cancel it together with the color
 * animator.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Interpolator;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.ui.view.SlideViewPager;
import hello.hongbaoqiangguang.lockpackage.util.MainThreadHandler;
import hello.hongbaoqiangguang.lockpackage.util.DensityUtils;

public class BootPagerActivity extends BaseActivity {
	int currentPage = 0;
	@ViewInject(R.id.slideviewpager)
	SlideViewPager pager;
	int seaHeight;
	int screenWidth;
	/**
	 * Used to post page 0's delayed TranslateRunnable on the main thread.
	 */
	MainThreadHandler handler = new MainThreadHandler();
	/**
	 * Built only once, by the first animateBackground call; it stays null until page 0 is
	 * instantiated.
	 */
	ObjectAnimator colorAnimator;
	boolean scrollEffectsOn;
	private ObjectAnimator propertyAnimator;

	/**
	 * 需要动画的View
	 */
	public class PageViews {
		/**
		 * Each page fills only the slots its layout has and leaves the rest null: page 0 sets man,
		 * phone and text, and page 2 sets six views plus finishButton. That is why hideViews
		 * checks each slot for null.
		 */
		public View finishButton, manShip, man, road, roadLine, mountain, sea,
				extra, cloud, phone, text;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boot_pager);
		ViewUtils.inject(this);
		initPager();
	}

	private void initPager() {
		// Measured once here and kept in a field for the rest of the activity's life.
		screenWidth = DensityUtils.getScreenWidth(this);
		pager.setAdapter(new BootPagerAdapter());
		pager.setOnPageChangeListener(new BootPageChangeListener(this));
	}

	class BootPagerAdapter extends PagerAdapter {
		/**
		 * Explicit reference to the outer activity, reachable from the adapter that is passed to
		 * TranslateRunnable and LoginClickListener.
		 */
		final BootPagerActivity activity = BootPagerActivity.this;
		private final int[] layouts = new int[] { R.layout.layout_bootpager1,
				R.layout.layout_bootpager2, R.layout.layout_bootpager3 };

		@Override
		public int getCount() {
			return layouts.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View root;
			// Because destroyItem removes nothing, a page added earlier is still a child of the
			// container and is reused instead of being inflated again. The index lookup assumes
			// pages were added in the order 0, 1, 2, so that child i is page i.
			if (container.getChildAt(position) != null) {
				root = container.getChildAt(position);
			} else {
				root = View.inflate(BootPagerActivity.this, layouts[position],
						null);
				PageViews children = new PageViews();
				switch (position) {
				case 0:
					children.man = root.findViewById(R.id.iv_man);
					children.phone = root.findViewById(R.id.iv_phone);
					children.text = root.findViewById(R.id.iv_text);

					// The entry animation for page 0 starts 200 ms after inflation, through the
					// main-thread handler.
					handler.postDelayed(new TranslateRunnable(this, children),
							200);
					// Passes two start and end colors. animateBackground only builds the animator,
					// and it does so on this first call alone.
					animateBackground(root, Color.parseColor("#F25B4A"),
							Color.parseColor("#EDFEAE"));
					break;
				case 1:
					children.cloud = root.findViewById(R.id.iv_cloud);
					children.manShip = root.findViewById(R.id.man_ship);
					children.sea = root.findViewById(R.id.iv_sea);
					children.text = root.findViewById(R.id.iv_text);
					break;
				case 2:
					children.cloud = root.findViewById(R.id.iv_cloud);
					children.mountain = root.findViewById(R.id.iv_mountain);
					children.man = root.findViewById(R.id.iv_man);
					children.roadLine = root.findViewById(R.id.iv_road_line);
					children.road = root.findViewById(R.id.iv_road);
					children.text = root.findViewById(R.id.iv_text);
					children.finishButton = root.findViewById(R.id.btn_finish);
					// Only page 2 has a finish button, so only it gets a click listener.
					children.finishButton
							.setOnClickListener(new LoginClickListener(this));
					break;
				default:
					break;
				}
				// The holder travels with the view as its tag, so code that has only the page view
				// can get its animated children back.
				root.setTag(children);
				container.addView(root);
			}
			return root;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so a plain identity check
			// is enough.
			return view == object;
		}

		/**
		 * Left empty, so pages stay attached to the container; the reuse branch in instantiateItem
		 * depends on this.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

	}

	@SuppressLint("NewApi")
	public void hideViews(final PageViews viewHolder) {
		if (null != viewHolder.manShip) {
			viewHolder.manShip.setVisibility(View.INVISIBLE);
		}
		if (null != viewHolder.man) {
			viewHolder.man.setVisibility(View.INVISIBLE);
		}
		if (null != viewHolder.extra) {
			viewHolder.extra.setVisibility(View.INVISIBLE);
		}
		if (null != viewHolder.road) {
			viewHolder.road.setVisibility(View.INVISIBLE);
		}
		if (null != viewHolder.roadLine) {
			viewHolder.roadLine.setVisibility(View.INVISIBLE);
		}
		if (null != viewHolder.mountain) {
			viewHolder.mountain.setVisibility(View.INVISIBLE);
		}
		if (null != viewHolder.sea) {
			viewHolder.sea.setVisibility(View.INVISIBLE);
		}
		if (null != viewHolder.sea) {
			viewHolder.sea.setVisibility(View.INVISIBLE);
		}
		if (null != viewHolder.cloud) {
			viewHolder.cloud.setVisibility(View.INVISIBLE);
		}
		if (null != viewHolder.phone) {
			viewHolder.phone.setVisibility(View.INVISIBLE);
		}
		if (null != viewHolder.text) {
			viewHolder.text.setVisibility(View.INVISIBLE);
		}
		if (null != viewHolder.finishButton) {
			viewHolder.finishButton.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Only the first call creates the animator; later calls do nothing, even for another view or
	 * other colors. ArgbEvaluator blends each color channel separately over 1000 ms, instead of
	 * counting through the raw int values.
	 */
	private void animateBackground(View comp, int... colors) {
		if (null == colorAnimator) {
			colorAnimator = ObjectAnimator.ofInt(comp, "backgroundColor",
					colors);
			colorAnimator.setEvaluator(new ArgbEvaluator());
			colorAnimator.setDuration(1000);
		}
	}

	/**
	 * With AnticipateOvershootInterpolator the view first moves back, then passes the target and
	 * settles on it.
	 */
	void animateProperty(View view, String property, int duration,
			float... value) {
		startAnimation(view, property, duration,
				new AnticipateOvershootInterpolator(), value);
	}

	void startAnimation(View view, String property, int duration,
			Interpolator i, float... value) {

		// The field is overwritten on each call, so only the latest animator is reachable; an
		// earlier one keeps running until it ends and is not cancelled in onDestroy.
		propertyAnimator = ObjectAnimator.ofFloat(view, property, value);
		propertyAnimator.setDuration(duration);
		propertyAnimator.setInterpolator(i);
		// The listener is given the animated view, so it can act on that view when the animation
		// starts.
		propertyAnimator.addListener(new AnimationStartListener(this, view));
		propertyAnimator.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel() still notifies the listeners, so they are removed only afterwards. Nulling the
		// field then drops the animator's hold on this activity's views and listeners.
		if (propertyAnimator != null) {
			propertyAnimator.cancel();
			propertyAnimator.removeAllListeners();
			propertyAnimator = null;
		}
		colorAnimator.cancel();
		colorAnimator.removeAllListeners();
		colorAnimator = null;
	}
}
