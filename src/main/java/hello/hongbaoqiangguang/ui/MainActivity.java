/*
 * Main screen that shows the red-packet grab switch, the user's earnings and profile when logged
 * in, and entries to the leaderboard, settings, share and tip screens. onCreate wires views first,
 * then registers a status receiver, shows a one-time compatibility dialog, syncs the switch with
 * the accessibility service, checks whether to prompt for a tip and binds DownService. The switch
 * depends on two SpHelper flags: "hong_bao_qiang_guang_service_state" mirrors whether HelpService
 * is enabled, and "is_running_service" is the user's on/off choice. The lock-screen entry either
 * launches an installed app or starts a download through the shared DownloadServiceHolder. The
 * receiver and the connection are released in onDestroy.
 */
package hello.hongbaoqiangguang.ui;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.lockscreen.down.service.DownService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.autodownbindapp.BindAppPrefs;
import hello.hongbaoqiangguang.provider.DaoProvider;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.SplashActivity;
import hello.hongbaoqiangguang.lockpackage.util.ApkManager;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.DownloadServiceHolder;
import hello.hongbaoqiangguang.lockpackage.util.HttpClientProvider;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;
import hello.hongbaoqiangguang.ui.view.IconText;
import hello.hongbaoqiangguang.ui.view.MySwitcher;
import hello.hongbaoqiangguang.util.DeviceCheckUtil;
import hello.hongbaoqiangguang.util.DialogFactory;
import hello.hongbaoqiangguang.util.ScreenLockUtil;
import hello.hongbaoqiangguang.util.SpHelper;
import hello.hongbaoqiangguang.util.UiUtil;

public class MainActivity extends BaseActivity implements View.OnClickListener ,MySwitcher.SwitchListener{

	/** 设置 */
    private IconText settingIcon;
    /** 排行榜 */
    private IconText leaderboardIcon;
    /** 锁屏 */
    private RelativeLayout lockScreenIcon;
    /** 开启功能按钮 */
    MySwitcher switcher;
    /** 服务状态/设置按钮状态 */
    private Boolean serviceState;
    /** 头像 */
    ImageView userIcon;
    /** 用户名 */
    TextView userName;
    /** 用户等级 */
    TextView userLevel;	
    /** 前去解锁按钮 */
    private Button gotoLockScreenButton;
    /** 红包总收益 */
    private TextView redPackageMoney;
    /** 今日抢红包收益 */
    TextView todayMoney;
    private RelativeLayout loginSuccessLayout;
    private Button shareButton;
    private Button rewardButton;
    TextView robStatusText;
    ImageView robStatusIcon;
    /** 锁屏下载服务 */
	DownloadServiceHolder downloadHolder=DownloadServiceHolder.getInstance();
	/** 广播接收器 */
	BroadcastReceiver statusReceiver = new MainStatusReceiver(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 检查版本更新
		UmengUpdateAgent.setUpdateCheckConfig(false);
		// With update checking configured to run on any network, Umeng checks for a new version on
		// every launch of this screen.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
		// Must come first: every later step in onCreate dereferences the view fields it fills.
		findViews();	
		registerStatusReceiver();
		showVersionDialog();
		initSwitcherState();
		// 检测用户金额是否已达打赏的标准，如果是，展示打赏页面
		checkRobTimes();
		// Binding last means the download callback is registered only after the views exist.
		bindDownService();
	}
	
	/**
	 * 开始绑定锁屏下载服务
	 */
	private void bindDownService() 
	{
		// The connection is kept in the singleton holder so onDestroy can unbind the same object
		// and other screens can reach the bound service. BIND_AUTO_CREATE starts DownService if it
		// is not running.
		Intent intent=new Intent(this,DownService.class);
		downloadHolder.setConnection(new MainServiceConnection(this));
		bindService(intent, downloadHolder.getConnection(), Service.BIND_AUTO_CREATE);		
	}
	
	/**
	 * 绑定成功后注册下载服务的callBack
	 */
	final void registerDownloadCallback()
	{
		// Dereferences getDownService() directly, so it may only be called once the connection has
		// delivered the service.
		downloadHolder.getDownService().registerCallback(new MainDownListener(this));
	}
	

	
	/**
	 * 跳转到锁屏
	 */
	private void openLockScreenApp()
	{
		// The same package name is used both for the install check and for the launch intent.
		boolean isLockScreenInstalled=new ApkManager(this).isInstalled("com.anroid.mylockscreen");
		if (isLockScreenInstalled){
			// Any exception from launching or downloading propagates to onClick, which catches it
			// and shows a failure toast.
			Intent mIntent = getPackageManager().getLaunchIntentForPackage("com.anroid.mylockscreen");
			startActivity(mIntent);
			return;
		}else {
			ToastUtil.showToast(this, "招财锁开始下载");
			// The download goes through the service held by the singleton, which bindDownService
			// connects.
			DownloadServiceHolder.getInstance().startDownload();
		}

	}
	
	
	/**
	 * 每赚取50的倍数，展示一次打赏页面
	 */
	private void checkRobTimes() {
		float money = DaoProvider.getDao(this.getApplication()).getTotalMoney();
		// 120 gives multiples = 2, and the prompt opens only if the stored count is below 2. The count is
		// stored before the activity starts, so each multiple, 50 included, prompts once.
		if (money >= 50) {
			// The cast truncates, so 99.9 gives 1 and 150 gives 3.
			int multiples = (int) (money / 50);
			if (multiples > BindAppPrefs.getInt(this, "rob_times_by_50", 0)) {
				BindAppPrefs.putInt(this, "rob_times_by_50", multiples);
				Intent intent = new Intent(MainActivity.this, LargessDialogActivity.class);
				startActivity(intent);
			}
		}
	}

	private void initSwitcherState() 
	{
		SpHelper sh = SpHelper.getInstance(this);
		// Rewrites the stored flag from the live system state on every create, so the preference
		// never stays "enabled" after the user turns HelpService off.
		if (!isAccessibilityServiceEnabled()) {
			sh.putBoolean("hong_bao_qiang_guang_service_state", false);
		}else {
			sh.putBoolean("hong_bao_qiang_guang_service_state", true);
		}
		serviceState = sh.getBoolean("hong_bao_qiang_guang_service_state", false);	
		// 初始化抢红包开关的图片
		if (serviceState) {
			Boolean isOn = sh.getBoolean("is_running_service", false);
			if (isOn){
				switcher.setStatus(true);
			} else{
				switcher.setStatus(false);
			}				
		}else{
			switcher.setStatus(false);
		}
		switcher.setOnMySwitcherListener(this);
		settingIcon.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		rewardButton.setOnClickListener(this);
		leaderboardIcon.setOnClickListener(this);
		lockScreenIcon.setOnClickListener(this);
		gotoLockScreenButton.setOnClickListener(this);
		// With a uid set, this call already runs refreshUserInfo.
		updateLockScreenVisibility();	
		
		// The wake lock is taken or released on the application context, following the
		// "is_long_wake" preference each time this screen is created.
		if (SpHelper.getInstance(this).getBoolean("is_long_wake", false)) {
			ScreenLockUtil.acquireWakeLock(getApplicationContext());
		} else {
			ScreenLockUtil.releaseWakeLock(getApplicationContext());
		}
		
		// An empty AppConstants.uid means no user is logged in.
		if (!"".equals(AppConstants.uid)) {
			refreshUserInfo();
		}
	}

	/**刷新今日收益及奖励详情*/
	private void refreshUserInfo() 
	{
		// 用户名
		userName.setText(AppConstants.phone);
		
		// 今日收益及详细信息
		HttpApiProvider.getHttpApi().postForm(null, null,"http://server.example/zcs3.0/earning.php",new MainIncomeCallback(this));
		
		// 用户头像
		if (!TextUtils.isEmpty(AppConstants.avatarUrl)) {
			// The avatar is loaded only for a non-empty URL; otherwise the layout's default image
			// remains.
			HttpClientProvider.getImageLoader(this).display(userIcon, AppConstants.avatarUrl, HttpClientProvider.getDisplayOptions(this));
		}	
		
		// 用户等级
		HttpApiProvider.getHttpApi().postForm(new String[]{"uid"}, new String[]{AppConstants.uid}, "http://server.example/zcs3.0/ucenter.php",new MainProfileCallback(this));
		
		// 红包总收益
		float money = DaoProvider.getDao(this).getTotalMoney();
		// Same rule as the leaderboard: a total of zero or less shows "0.0". For example, 8.0
		// yields "红包收益\n8.0元".
		String totalMoney = "0.0";
		if (money > 0) {
			totalMoney = String.valueOf(DaoProvider.getDao(this).getTotalMoney());
		}
		redPackageMoney.setText("红包收益\n"+totalMoney+"元");
	}
	
	/**
	 * 分别注册服务开启和关闭广播
	 */
	private void registerStatusReceiver()
	{
		// 注册广播
		IntentFilter itFilter=new IntentFilter();
		// Four actions are registered: service start and stop, and grab open and close; all go to
		// the same MainStatusReceiver.
		itFilter.addAction("action_hong_bao_qiang_guang_service_start");
		itFilter.addAction("action_hong_bao_qiang_guang_service_stop");
		itFilter.addAction("ACTION_HONGBAOQIANGGUANG_START_ROB_OPEN");
		itFilter.addAction("ACTION_HONGBAOQIANGGUANG_STOP_ROB_CLOSE");
		// Registered in onCreate and unregistered in onDestroy, so the pairing must stay across
		// those two callbacks.
		registerReceiver(statusReceiver,itFilter);
	}
	
	

	private void findViews() 
	{
		robStatusIcon = (ImageView) findViewById(R.id.iv_rob_status);
		userIcon = (ImageView) findViewById(R.id.iv_user_icon);
		userName = (TextView) findViewById(R.id.tv_user_name);
		userLevel = (TextView) findViewById(R.id.tv_user_level);
		gotoLockScreenButton = (Button) findViewById(R.id.button_goto_lock_screen);
		shareButton = (Button) findViewById(R.id.btn_main_share);
		rewardButton = (Button) findViewById(R.id.btn_main_reward);
		redPackageMoney = (TextView) findViewById(R.id.tv_red_package_money);
		todayMoney = (TextView) findViewById(R.id.tv_today_money);
		robStatusText = (TextView) findViewById(R.id.tv_rob_status);
		loginSuccessLayout = (RelativeLayout) findViewById(R.id.rl_login_success);
	
		switcher=(MySwitcher)findViewById(R.id.myswitcher);
		// Drawn off until initSwitcherState has read the real state.
		switcher.setStatus(false);
		leaderboardIcon = (IconText) findViewById(R.id.icon_leaderboard);
		settingIcon = (IconText) findViewById(R.id.icon_setting);
		lockScreenIcon = (RelativeLayout) findViewById(R.id.icon_lockscreen);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// AppConstants.uid is static and can change while other screens are in front, so the
		// login-dependent layout and user info are rebuilt each time this screen resumes.
		updateLockScreenVisibility();

	}
	/** 用户登录成功<br/>
	 * 	前去解锁或收益信息  根据用户是否登录<br/>
	 */
	private void updateLockScreenVisibility()
	{
		if ("".equals(AppConstants.uid)) {
			lockScreenIcon.setVisibility(View.VISIBLE);
			loginSuccessLayout.setVisibility(View.GONE);
		}else{
			lockScreenIcon.setVisibility(View.GONE);
			loginSuccessLayout.setVisibility(View.VISIBLE);
			refreshUserInfo();
		}
	}
	
	 
	/**
	 * 检测服务是否开启<br/>
	 * 	获取设备已开启的辅助服务
	 * @return
	 */
	private boolean isAccessibilityServiceEnabled() {
		 AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE); 
		 // Only services that declare FEEDBACK_GENERIC are returned, so HelpService is found only
		 // if it declares that feedback type.
		 List<AccessibilityServiceInfo> runningServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
		 for (AccessibilityServiceInfo service : runningServices) {
	        // Matches the id form "package/.service.HelpService", which is this app's package name
	        // plus the short class name.
	        if (service.getId().equals(getPackageName() + "/.service.HelpService")) {
	            return true;
		         }
		 }
		 return false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_leaderboard:
			Intent intentleader = new Intent(this,LeaderActivity.class);
			startActivity(intentleader);
			// The analytics event is sent after the activity start is requested.
			MobclickAgent.onEvent(this, "red_packet_leader_start");
			break;
		case R.id.btn_main_share:
			Intent intentshare = new Intent(this,ShareActivity.class);
			startActivity(intentshare);
			break;
		case R.id.btn_main_reward:
			Intent intentgeneral = new Intent(this,LargessActivity.class);
			startActivity(intentgeneral);
			break;
		case R.id.icon_setting:
			Intent intentsetting = new Intent(this,NewSettingActivity.class);
			startActivity(intentsetting);
			MobclickAgent.onEvent(this, "setting_start");
			break;
		case R.id.icon_lockscreen:
			// An exception from opening or downloading is shown as a toast.
			try {
				openLockScreenApp();
			} catch (Exception e) {
				ToastUtil.showToast(this, "招财锁打开失败");
			}
			break;
		case R.id.button_goto_lock_screen:
			// Any exception from the analytics call or from the launch is caught and nothing is
			// shown.
			try {
				MobclickAgent.onEvent(this, "open_lock");
				Intent intent = new Intent(this, SplashActivity.class);
				startActivity(intent);
			} catch (Exception e) {
			}
			break;
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (statusReceiver!=null) {
			unregisterReceiver(statusReceiver);
			// Stops the grab-status blink timer, whose task holds this screen.
			statusReceiver.onReceive(this, new Intent("ACTION_HONGBAOQIANGGUANG_STOP_ROB_CLOSE"));
		}
        // onCreate always binds, so the connection is unbound even if the service never connected.
        if (downloadHolder.getConnection() != null) {
        	// The holder is a singleton, so this unbinds whatever connection was most recently
        	// stored in it.
        	unbindService(downloadHolder.getConnection());
        }
	}

	@Override
	public void onToggle() 
	{
		// The saved choice is read before branching because each branch writes its inverse.
		boolean status = SpHelper.getInstance(this).getBoolean("is_running_service", false);
		// If HelpService is disabled, the toggle changes nothing and opens the guide dialog
		// instead. Both that path and the switch-on path log "open_rob_red_packet".
		if (SpHelper.getInstance(this).getBoolean("hong_bao_qiang_guang_service_state", false)){
			if (status){
				MobclickAgent.onEvent(this, "close_rob_red_packet");
				SpHelper.getInstance(this).putBoolean("is_running_service", false);
				switcher.setStatus(false);
			} else {
				MobclickAgent.onEvent(this, "open_rob_red_packet");
				SpHelper.getInstance(this).putBoolean("is_running_service", true);
				switcher.setStatus(true);
			}	
		} else {
			MobclickAgent.onEvent(this, "open_rob_red_packet");
			showStartFunctionDialog();
		}
		
	}

	private void logDebug(Object str)
	{
		UiUtil.printLog(str);
	}
	 
	/**
	 * 开启红包抢光功能选择
	 */
    private void showStartFunctionDialog()
    {
		// 自定样式弹出框
    	Dialog dialog = DialogFactory.createDialog(MainActivity.this,R.layout.dialog_start_function_layout,true);
    	((Button) dialog.findViewById(R.id.btn_start_function_i_know)).setOnClickListener(new MainAccessibilityClickListener(this, dialog));  
    	dialog.show();
    }
    
	/**
	 * 显示版本信息<br/> 
	 * 	全新打开应用时，如果版本信息中有不符合则提示更换
	 */
	private void showVersionDialog() {
		// The flag defaults to true and is cleared before the compatibility checks, so the dialog
		// can appear at most once per install, even on a compatible device.
		if (SpHelper.getInstance(this).getBoolean("is_first_show_version_dialog", true)) {
			// 只显示一次
			SpHelper.getInstance(this).putBoolean("is_first_show_version_dialog", false);
			// 根据版本的兼容性选择是否显示版本帮助弹出框
			if(!DeviceCheckUtil.isWechatCompatible(this) || !DeviceCheckUtil.isSystemVersionSupported(this)){
				// The dialog is non-cancelable here (false), unlike the start-function dialog
				// (true).
				Dialog dialog = DialogFactory.createDialog(this,R.layout.dialog_detection_wchat,false);
		    	Button btn = (Button) dialog.findViewById(R.id.btn_down_wchat);
		    	// 提示文本
		    	TextView tv = (TextView) dialog.findViewById(R.id.tv_dialog_content);
		    	if(!DeviceCheckUtil.isWechatCompatible(this)){
		    		tv.setText("您的微信不是完美兼容版！建议下载红包抢光的完美兼容版！");
		    	}
		    	// Checked after the WeChat message, so when both checks fail the system-version
		    	// text overwrites it.
		    	if(!DeviceCheckUtil.isSystemVersionSupported(this)){
		    		tv.setText("你的系统版本过低，不能完美兼容红包抢光！完美兼容红包抢光需要4.3及以上的Android系统！");
		    	}
		    	btn.setOnClickListener(new MainHelpClickListener(this, dialog));
		    	dialog.show();
			}
		}
	}

	/** 打开帮助页 */
	public void goHelp(View v) {
		// The public (View) signature is the form an android:onClick layout attribute requires.
		Intent intent = new Intent(this,HelpActivity.class);
		startActivity(intent);
	}
	
}
