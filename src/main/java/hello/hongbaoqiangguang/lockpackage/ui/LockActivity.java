/*
 * Shows the lock screen: a clock and date in a bundled font, a swipeable pager of background
 * pictures, and a slide-to-unlock view labelled with the last saved reward. onCreate sets the
 * window flags, then runs initViews, initData and initListeners in that order, because initData
 * needs the found views and must settle pageCount before the adapter sizes lockViews from it.
 * Pictures come from the stored ads, shuffled, only when ads exist and the network type code is
 * above 0; otherwise three built-in drawables are used. onDestroy detaches the lock service
 * listener and clears the handler.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import hello.hongbaoqiangguang.MyApplication;
import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.DbApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.ui.service.LockService;
import hello.hongbaoqiangguang.lockpackage.ui.view.LockSlideView;
import hello.hongbaoqiangguang.lockpackage.ui.view.SlideViewPager;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.DateFormatUtil;
import hello.hongbaoqiangguang.lockpackage.util.DeviceInfo;
import hello.hongbaoqiangguang.lockpackage.util.HttpClientProvider;
import hello.hongbaoqiangguang.lockpackage.util.MainThreadHandler;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import hello.hongbaoqiangguang.lockpackage.vo.ADbean;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 解锁界面
 */
public class LockActivity extends BaseActivity {

    private static String TAG = "LOCK";
    private TextView timeView;
    private TextView dateView;
    private SlideViewPager viewPager;
    LockSlideView unlockView;
    LockPagerAdapter pagerAdapter;
    private int lockPadding;

    /**
     * Stays 0 when no ads are stored, which makes the adapter fall back to the built-in images.
     */
    int networkType = 0; // 默认没有可以展示的锁屏页，显示锁屏默认页
    int currentPage;
    List<ADbean> adList;

    //默认切换背景图的个数
    int pageCount = 3;
    private Typeface typeface;
    //页面view
    View[] lockViews;

    //最新提交的金额
    String reward = "0.0";
    boolean screenOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 4.4及以上透明状态栏和导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status and navigation bars let the background picture fill the whole
            // screen.
            Window window = getWindow();
            // Translucent status bar
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Asks the system to dismiss the keyguard so this activity takes its place.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.activity_lock);
        // Loaded before initData, which applies it to the clock.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/lock_digits.ttf");
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        // 计算解锁view的padding
        lockPadding = (int) getResources().getDimension(R.dimen.lock_lockview_padding);

        timeView = (TextView) findViewById(R.id.tv_time);
        dateView = (TextView) findViewById(R.id.tv_date);

        unlockView = (LockSlideView) findViewById(R.id.unlock);
        viewPager = (SlideViewPager) findViewById(R.id.viewpager);
    }

    private void initData() {
        // 所有锁屏页
        adList = DbApiProvider.getDbApi().getAds();
        if (adList != null && adList.size() > 0) { // 不为空，则打乱顺序
            Collections.shuffle(adList);
            // Read only when ads exist, so a positive networkType always implies a non-empty
            // adList.
            networkType = DeviceInfo.getInstance(MyApplication.appContext).getNetworkTypeCode();
            // With 5 ads and network code 2 the pager gets 5 pages; with 5 ads and code 0 it keeps
            // 3 and uses the built-in images.
            pageCount = networkType > 0 ? adList.size() : 3;
        }
        //收益

        reward = PrefsHelper.getInstance(LockActivity.this).getString("reward", "0.0");

        // A stored value of exactly "0.0" (also the default) blanks the label; any other value is
        // shown after the fixed prefix character.
        if (!reward.equals("0.0")) {
            unlockView.getRightImg().setText("\uffe5" + reward);
        } else {
            unlockView.getRightImg().setText("");
        }
        timeView.setTypeface(typeface);
        updateTime();
        // Created only after pageCount is final, since the constructor allocates lockViews with
        // that length.
        pagerAdapter = new LockPagerAdapter();
        viewPager.setAdapter(pagerAdapter); // 设置ViewPager适配器
    }


    @SuppressLint("NewApi")
    private void initListeners() {
        // 设置锁屏事件监听器
        LockService.setOnLockListener(new LockServiceListener(this));
        // 设置滑动解锁事件监听器
        unlockView.setOnUnlockListener(new LockSlideListener(LockActivity.this));

        // Called once by hand so the first page gets the same handling as a page swiped to later,
        // as the pager does not report its initial page.
        LockPageChangeListener pageListener = new LockPageChangeListener(this);
        viewPager.setOnPageChangeListener(pageListener);
        pageListener.onPageSelected(0);
    }

    /**
     * Date and weekday are joined by a tab and two spaces on one line.
     */
    final void updateTime() {
        Date now = new Date();
        String time = DateFormatUtil.formatHourMinute(now);
        String date = DateFormatUtil.formatMonthDay(now);
        String week = DateFormatUtil.formatWeekday(now);
        timeView.setText(time);
        dateView.setText(date + "\t  " + week);
    }

    /**
     * Inner class so it can read pageCount, adList and networkType and fill the activity's
     * lockViews cache.
     */
    class LockPagerAdapter extends PagerAdapter {


        public LockPagerAdapter() {
            // Allocated once; pageCount is not changed afterwards in the shown code, so the array
            // length matches getCount.
            lockViews = new View[pageCount];
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        // 实例化获取界面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 获取页面view
            if (lockViews[position] == null) {
                // Inflated once per position and kept; later calls for the same position reuse the
                // cached view.
                lockViews[position] = View.inflate(LockActivity.this, R.layout.layout_lockbg_item, null);
                ImageView imageView = (ImageView) lockViews[position].findViewById(R.id.image);
                // 设置固定页面背景
                if (adList != null && networkType > 0) { // 老用户正常展示ad页面
                    // In this branch pageCount equals adList.size(), so every position is a valid
                    // index; ad id "12" loads DOWN_IMAGE_BG_DIR + "12.jpg".
                    HttpClientProvider.getInstance(LockActivity.this).display(imageView, AppConstants.DOWN_IMAGE_BG_DIR + adList.get(position).getId() + ".jpg");
                } else { // 新用户或者没有获取最新的ad时加载默认图片
                    // This branch always has exactly 3 pages, so positions 0 to 2 cover it.
                    if (position == 0) {
                        imageView.setBackgroundResource(R.drawable.lock_bg);
                    } else if (position == 1) {
                        imageView.setBackgroundResource(R.drawable.lock_bg1);
                    } else if (position == 2) {
                        imageView.setBackgroundResource(R.drawable.lock_bg2);
                    }
                }
            }
            // Works with the cached view because destroyItem removes it from the container first.
            container.addView(lockViews[position]);
            return lockViews[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据变化时，不缓存，全部重设
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    // 屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the lock screen can't be left that way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The listener is set through a static method on LockService, so it is cleared here so the
        // service stops calling into this destroyed activity.
        LockService.setOnLockListener(null);
        // Drops any pending messages and callbacks before releasing the handler, so nothing posted
        // runs after destroy.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }


    MainThreadHandler handler = new MainThreadHandler();

    /**
     * Bound to this activity; its timing is handled by TimeUpdater.
     */
    Runnable clockTask = new TimeUpdater(this);

}
