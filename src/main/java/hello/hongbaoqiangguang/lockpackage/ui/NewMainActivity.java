/*
 * Main screen that hosts five tab fragments in realtabcontent plus a right-side menu drawer.
 * onCreate injects views through xUtils, then shows the first tab (or the user center when the
 * boolean extra "5" is true). It starts the lock service when enabled, sets up the Umeng agents,
 * installs the menu fragment and drawer listener, and registers for the update broadcast. A
 * nonzero "goto_fragment" extra, in the launch intent or a later one, jumps to that tab.
 * gotoFragment pairs showFragment, which creates each tab's fragment once and locks the drawer on
 * every tab except income, with updateTabStatus. switchFragment hides rather than removes, so
 * created fragments stay alive.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseFragmentActivity;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.FragmentMainIncome;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.FragmentMainWebEar;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.FragmentMainWebExchange;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.FragmentMainWebWelfare;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.FragmentUserCenter;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.MenuFragment;
import hello.hongbaoqiangguang.lockpackage.ui.service.LockService;
import hello.hongbaoqiangguang.lockpackage.ui.view.IconText;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

public class NewMainActivity extends BaseFragmentActivity {

	/**
	 * drawerLayout and mDrawerLayout are injected from the same id and so refer to one view. The
	 * methods here use mDrawerLayout.
	 */
	@ViewInject(R.id.drawerLayout)
	private DrawerLayout drawerLayout;
	@ViewInject(R.id.fl_right_mume)
	private FrameLayout rightMenuFrame;

	@ViewInject(R.id.ll_bottom_menu)
	private LinearLayout bottomMenu;// 底部Tab的布局
	@ViewInject(R.id.bt_bottom_income)
	private IconText incomeButton;// 第一个Tab（收益）
	@ViewInject(R.id.bt_bottom_ear)
	private IconText earButton;// 第二个Tab（赚钱）
	@ViewInject(R.id.bt_bottom_welfare)
	private IconText welfareButton;// 第三个Tab（福利）
	@ViewInject(R.id.bt_bottom_exchange)
	private IconText exchangeButton; // 第四个Tab（兑换）
	@ViewInject(R.id.bt_bottom_usecenter)
	private IconText userCenterButton;// 第五个Tab（个人中心）
	@ViewInject(R.id.drawerLayout)
	private DrawerLayout mDrawerLayout;

	private Intent serviceIntent;// 锁屏服务的Intent--用于激活服务
	MenuFragment menuFragment;// 右侧的菜单栏Fragment
	private Fragment currentFragment;// 当前显示的Fragment

	private long currentBackTime;// 用于获取当前按下back时候的时间
	private boolean locked;// 用于标记当前Drawer锁的状态

	private String pendingTag = null;

	// 与底部Tab按钮对应的Fragments
	Fragment[] fragments = new Fragment[5];
	// 底部的Tab按钮
	private IconText[] tabButtons = new IconText[5];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_main);

		// Must run before initTabs, which copies the injected tab fields into tabButtons. This
		// call also binds the @OnClick handler.
		ViewUtils.inject(this);

		initTabs();// 总初始化方法
		initMenuFragment();
		setupDrawerListener();
		registerUpdateReceiver(); // 注册接收器--更新钱数

		// The default 0 means "no jump", so the income tab cannot be requested this way; initTabs
		// has already shown it. An extra of 3 shows the exchange tab and highlights tabButtons[3].
		int needPage = getIntent().getIntExtra("goto_fragment", 0);
		if (needPage != 0) {
			gotoFragment(needPage);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int needPage = intent.getIntExtra("goto_fragment", 0);
		if (needPage != 0) {
			gotoFragment(needPage);
		}
	}

	private void initTabs() {
		tabButtons[0] = incomeButton;
		tabButtons[1] = earButton;
		tabButtons[2] = welfareButton;
		tabButtons[3] = exchangeButton;
		tabButtons[4] = userCenterButton;
		try {
			// With no extras, getExtras returns null and getBoolean throws. The catch then falls
			// back to the income tab.
			Bundle bundle = getIntent().getExtras();
			boolean open = bundle.getBoolean("5");
			if (open) {
				gotoFragment(4);
			} else {
				// Unlike the gotoFragment(4) path, this shows the tab without updating the tab
				// buttons' status.
				showFragment(0);
			}
		} catch (Exception e) {
			showFragment(0);
		}

		// 锁屏服务相关
		serviceIntent = new Intent(this, LockService.class);
		// The lock service is started only while AppConstants.lockEnabled is set. serviceIntent is
		// kept for startLockService and stopLockService.
		if (AppConstants.lockEnabled) {
			startService(serviceIntent);
		}
		
		initUmeng();
	}
	
	/*初始化右侧菜单栏*/
	private void initMenuFragment() {
		menuFragment = new MenuFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_right_mume, menuFragment).commit();
	}

	// 左滑右滑功能的相关方法start
	public void unlockDrawer() {
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		locked = false;
	}

	public void lockDrawer() {
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		locked = true;
	}

	// 底部Tab按钮的点击事件
	@OnClick({ R.id.bt_bottom_income, R.id.bt_bottom_ear,
			R.id.bt_bottom_welfare, R.id.bt_bottom_exchange,
			R.id.bt_bottom_usecenter })
	public void onClick(View view) {
		switch (view.getId()) {
		// 点击收益
		case R.id.bt_bottom_income:
			LogUtils.i("跳转到收益页");
			gotoFragment(0);
			MobclickAgent.onEvent(this, "main_bottom_button_income");
			break;
		// 点击赚钱
		case R.id.bt_bottom_ear:
			LogUtils.i("跳转到赚钱页");
			gotoFragment(1);
			MobclickAgent.onEvent(this, "main_bottom_button_ear");
			break;
		// 点击福利
		case R.id.bt_bottom_welfare:
			LogUtils.i("跳转到福利页");
			gotoFragment(2);
			MobclickAgent.onEvent(this, "main_bottom_button_welfare");
			break;
		// 点击兑换
		case R.id.bt_bottom_exchange:
			LogUtils.i("跳转到兑换页");
			gotoFragment(3);
			MobclickAgent.onEvent(this, "main_bottom_button_exchange");
			break;
		// 点击个人中心
		case R.id.bt_bottom_usecenter:
			gotoFragment(4);
			MobclickAgent.onEvent(this, "main_bottom_button_usercenter");
			break;
		default:
			break;
		}

	}
	
	
	
	
	// 切换Fragment并更新Tab状态
	private void gotoFragment(int index) {
		showFragment(index);
		updateTabStatus(index);
	}

	public void showFragment(int index) {
		
		switch (index) {
		case 0://收益
			// Only the income tab unlocks the drawer; every other case locks it.
			if (fragments[0] == null) {//如果是空的，创建个新的
				fragments[0] = new FragmentMainIncome();
			}
			unlockDrawer();
			switchFragment(fragments[0]);//让它做成当前显示的Fragment
			break;
		case 1://赚钱
			// The first creation passes the URL, title and index "0". Later visits call refresh on
			// the existing instance instead of rebuilding it.
			if (fragments[1] == null) {//如果是空的。建个新的
				// 传递参数
				fragments[1] = new FragmentMainWebEar();
				Bundle earBundle = new Bundle();
				earBundle
						.putString(
								"URL",
								"https://api.example/zcs3.0/common/eggapp_controller.php?");
				earBundle.putString("TITLE", "赚钱");
				earBundle.putString("index", "0");
				fragments[1].setArguments(earBundle);
			} else {
				((FragmentMainWebEar) fragments[1]).refresh();
			}
			switchFragment(fragments[1]);
			lockDrawer();// 赚钱的时候锁drawerLayout
			break;
		case 2://福利
			if (fragments[2] == null) {//如果是空的。建个新的
				fragments[2] = new FragmentMainWebWelfare();
				Bundle welfareBundle = new Bundle();
				welfareBundle.putString("URL", "https://www.portal.example/fuli/index.php");
				welfareBundle.putString("TITLE", "福利");
				fragments[2].setArguments(welfareBundle);
			}
			switchFragment(fragments[2]);
			lockDrawer();
			break;
		case 3://兑换
			// Same pattern as the earn tab: arguments are set once, and later visits call
			// refreshURL.
			if (fragments[3] == null) {//如果是空的。建个新的
				fragments[3] = new FragmentMainWebExchange();
				Bundle exchangeBundle = new Bundle();
				exchangeBundle
						.putString(
								"URL",
								"https://api.example/zcs3.0/duiba/duiba_entry.php?");
				exchangeBundle.putString("TITLE", "兑换");
				fragments[3].setArguments(exchangeBundle);
			} else {
				((FragmentMainWebExchange) fragments[3]).refreshURL();
			}
			lockDrawer();
			switchFragment(fragments[3]);
			break;
		case 4://个人中心
			if (fragments[4] == null) {//如果是空的。建个新的
				fragments[4] = new FragmentUserCenter();
			}
			lockDrawer();
			switchFragment(fragments[4]);
			break;
		default:
			break;
		}
	}

	public void switchFragment(Fragment targetFragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The first fragment is added without hiding anything. If the target is already current,
		// nothing is committed and only the fields below are reset.
		if (currentFragment == null) {//第一次会进这里
			// Tagged with its class name, so each fragment type can be found by tag.
			transaction.add(R.id.realtabcontent, targetFragment,
					targetFragment.getClass().getName()).commit();
		} else if (currentFragment != targetFragment) {//切换到不同的Fragment
			if (!targetFragment.isAdded()) {//如果目标没被add
				transaction.hide(currentFragment) //隐藏当前的，把目标页面add进去，
						.add(R.id.realtabcontent, targetFragment,
								targetFragment.getClass().getName()).commit();
			} else {//如果目标被add过了
				transaction.hide(currentFragment).show(targetFragment).commit();
			}
		}
		currentFragment = targetFragment;
		pendingTag = null;
	}

	// 当点击某个Tab时，更新所有Tab的状态
	public void updateTabStatus(int index) {
		// Every button gets a status, and only the one at index gets true. An index outside 0..4
		// leaves all five off.
		for (int i = 0; i < 5; i++) {
			if (i == index) {
				tabButtons[i].setStatus(true);
			} else {
				tabButtons[i].setStatus(false);
			}
		}
	}

	// hot key监听---back抽屉和应用
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果Drawerlayout的right被打开了，就先关闭它
			if (mDrawerLayout.isDrawerOpen(rightMenuFrame)) {
				mDrawerLayout.closeDrawer(rightMenuFrame);
				return true;
			}

			// While a fragment tagged "setting" exists, back goes straight to default handling and
			// skips the double-press check.
			Fragment settingFragment = getSupportFragmentManager()
					.findFragmentByTag("setting");

			// 如果是设置界面，就直接返回到上个页面
			if (settingFragment != null) {
				return super.onKeyDown(keyCode, event);
			}

			long currentTime = System.currentTimeMillis();
			// currentBackTime starts at 0, so the first press always shows the toast. For example,
			// a press at 10000 ms records that time; a press at 11500 ms differs by 1500, which is
			// not over 2000, so it falls through to super.
			if (currentTime - currentBackTime > 2000) {
				ToastUtil.show(this, "双击返回抢红包");
				currentBackTime = currentTime;
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void openDrawer() {
		mDrawerLayout.openDrawer(rightMenuFrame);
	}

	/**
	 * Relies on serviceIntent built in initTabs during onCreate.
	 */
	public void startLockService() {
		startService(serviceIntent);
	}

	public void stopLockService() {
		stopService(serviceIntent);
	}

	public void setupDrawerListener() {
		mDrawerLayout.setDrawerListener(new DrawerStateListener(this));
	}
	
	
	//显示赚钱Fragment
		public void showEarnFragment(String index){//到"赚钱Fragment"
			// Unlike showFragment(1), this reuses an existing instance through setIndex and leaves
			// the tab buttons' status unchanged.
			if (fragments[1] == null) {
				// 传递参数执行
				fragments[1] = new FragmentMainWebEar();
				Bundle earBundle = new Bundle();
				earBundle
						.putString(
								"URL",
								"https://api.example/zcs3.0/common/eggapp_controller.php?");
				earBundle.putString("TITLE", "赚钱");
				earBundle.putString("index", index);
				fragments[1].setArguments(earBundle);
			} else {
				((FragmentMainWebEar) fragments[1]).setIndex(index);
			}
			switchFragment(fragments[1]);
			lockDrawer();

		}
	

	/*以下是接收器部分*/
	private BroadcastReceiver updateReceiver = new MainDataReceiver(this);
	
	private void registerUpdateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("hello.hongbaoqiangguang.lockpackage.action.UPDATE_MAIN_DATA");
		filter.setPriority(Integer.MAX_VALUE);
		this.registerReceiver(updateReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null) {
			// Paired with the registration in onCreate, so the receiver is released when the
			// activity is destroyed.
			unregisterReceiver(updateReceiver);
		}
	}
	
	
	/**
	 * Called from initTabs, so the update check and push enabling run on every creation of this
	 * activity.
	 */
	private void initUmeng(){
		/*友盟更新相关start*/
		UmengUpdateAgent.update(this);//会自动进行检查更新
		UpdateConfig.setDebug(false);//日志输出设置状态
		MobclickAgent.setDebugMode(false);//umeng bug调试模式设置状态
		MobclickAgent.updateOnlineConfig(this);
		PushAgent.getInstance(this).enable();
		PushAgent.getInstance(this).setDebugMode(false);
		UmengUpdateAgent.setUpdateCheckConfig(false);
		/*友盟更新相关end*/
	}

}
