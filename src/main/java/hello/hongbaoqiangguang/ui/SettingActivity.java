/*
 * Settings screen where each feature switch is backed by a boolean in SpHelper preferences.
 * onCreate runs initViews, which finds each setting row, takes the bt_switch button inside it,
 * routes all clicks to onClick and ends with initToggles, which paints every switch from its
 * stored value; showVersion then fills the version line. A click reads the stored flag, writes its
 * inverse, repaints the switch and tells the row view to expand or collapse. Every switch except
 * music is gated by "wx_share_success" and shows the share dialog until that flag is true.
 * Auto-response text is saved through saveAutoResponses on both exit paths.
 */
package hello.hongbaoqiangguang.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.ui.view.BaseSetingItem;
import hello.hongbaoqiangguang.ui.view.SettingLockScreenItem;
import hello.hongbaoqiangguang.ui.view.SettingLongWakeItem;
import hello.hongbaoqiangguang.ui.view.Setting_Auto_Response;
import hello.hongbaoqiangguang.ui.view.Setting_Delayed_Rob;
import hello.hongbaoqiangguang.util.DialogFactory;
import hello.hongbaoqiangguang.util.ScreenLockUtil;
import hello.hongbaoqiangguang.util.SpHelper;
import hello.hongbaoqiangguang.util.UiUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

	private ImageView titleBack;
	private TextView titleCenter;
	private ImageView titleShare;
	
	private SettingLockScreenItem lockScreenRobItem;
	/**
	 * Setting rows from the layout; the switch rows have their inner button stored separately
	 * below, while the link rows (help, share, largess, lock-screen jump) take clicks on the whole
	 * row.
	 */
	private BaseSetingItem shareItem,musicItem,robSelfItem,longWakeBaseItem,largessItem,helpItem,lockScreenJumpItem;
	private SettingLongWakeItem longWakeItem;
	private Button  musicSwitch,robSelfSwitch,lockScreenRobSwitch,longWakeSwitch,autoResponseSwitch,delayedRobSwitch,shareSwitch,lockScreenJumpSwitch,largessSwitch,helpArrow;
	private Setting_Auto_Response autoResponseItem;
	private Setting_Delayed_Rob delayedRobItem;
	/**
	 * Created lazily in showVersion or initToggles; both run during onCreate, so onClick can use
	 * it without a null check.
	 */
	private SpHelper prefs;
	private TextView versionText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		showVersion();
	}
	
	/**
	 * Reads this package's own versionName and falls back to "1.0" when it is empty; if the lookup
	 * throws, the stack trace is printed and the text keeps its layout value.
	 */
	private void showVersion(){
		if (prefs==null) {
			prefs=SpHelper.getInstance(this);
		}
		try {
			PackageInfo info=getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName=info.versionName;
			if (TextUtils.isEmpty(versionName)) {
				versionName="1.0";
			}
			versionText.setText("V"+versionName+"  QQ群:123456789");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void initViews(){
		titleBack=(ImageView) findViewById(R.id.iv_title_back);
		titleCenter=(TextView) findViewById(R.id.tv_title_center);
		titleShare=(ImageView) findViewById(R.id.iv_title_share);
		lockScreenJumpItem=(BaseSetingItem) findViewById(R.id.setting_bsi_jump_lockscreen);
		versionText = (TextView)findViewById(R.id.version);
		titleBack.setOnClickListener(new SettingClickListener(SettingActivity.this));
		titleCenter.setText(R.string.setting_title);
		titleShare.setVisibility(View.GONE);
		
		musicItem=(BaseSetingItem) findViewById(R.id.setting_bsi_music_tog);
		robSelfItem=(BaseSetingItem) findViewById(R.id.setting_bsi_rob_self);
		lockScreenRobItem=(SettingLockScreenItem) findViewById(R.id.setting_bsi_lock_screen_rob);
		longWakeBaseItem=(BaseSetingItem) findViewById(R.id.setting_bsi_long_wake);
		autoResponseItem=(Setting_Auto_Response) findViewById(R.id.setting_sar_auto_send);
		delayedRobItem=(Setting_Delayed_Rob) findViewById(R.id.setting_sdr_delay_time);
		helpItem=(BaseSetingItem) findViewById(R.id.setting_bsi_help);
		shareItem=(BaseSetingItem) findViewById(R.id.setting_bsi_share);
		largessItem=(BaseSetingItem) findViewById(R.id.setting_bsi_largess);
		// Same id as longWakeBaseItem, so both fields hold one view: it is used as a
		// BaseSetingItem to reach its switch and as a SettingLongWakeItem for onSwitchOn and
		// onSwitchOff.
		longWakeItem=(SettingLongWakeItem) findViewById(R.id.setting_bsi_long_wake);
		
		// Each row must contain a Button with id bt_switch; the lookup is scoped to the row, so
		// the shared id does not clash between rows.
		musicSwitch=(Button) musicItem.findViewById(R.id.bt_switch);
		robSelfSwitch=(Button) robSelfItem.findViewById(R.id.bt_switch);
		lockScreenRobSwitch=(Button) lockScreenRobItem.findViewById(R.id.bt_switch);
		longWakeSwitch=(Button) longWakeBaseItem.findViewById(R.id.bt_switch);
		autoResponseSwitch=(Button) autoResponseItem.findViewById(R.id.bt_switch);
		delayedRobSwitch=(Button) delayedRobItem.findViewById(R.id.bt_switch);
		helpArrow=(Button) helpItem.findViewById(R.id.bt_switch);
		shareSwitch=(Button) shareItem.findViewById(R.id.bt_switch);
		largessSwitch=(Button) largessItem.findViewById(R.id.bt_switch);
		lockScreenJumpSwitch=(Button)lockScreenJumpItem.findViewById(R.id.bt_switch);
		
		musicSwitch.setOnClickListener(this);
		robSelfSwitch.setOnClickListener(this);
		lockScreenRobSwitch.setOnClickListener(this);
		longWakeSwitch.setOnClickListener(this);
		autoResponseSwitch.setOnClickListener(this);
		delayedRobSwitch.setOnClickListener(this);
		// These rows listen on the row itself rather than on its button, so onClick compares v
		// against the row objects for them.
		helpItem.setOnClickListener(this);
		shareItem.setOnClickListener(this);
		largessItem.setOnClickListener(this);
		lockScreenJumpItem.setOnClickListener(this);
		
		// The link rows reuse the switch button as a static arrow or image, which no click handler
		// ever repaints.
		helpArrow.setBackground(loadDrawable(R.mipmap.setting_right_arrow));
		shareSwitch.setBackground(loadDrawable(R.mipmap.setting_right_arrow));
		largessSwitch.setBackground(loadDrawable(R.mipmap.setting_right_arrow));
		lockScreenJumpSwitch.setBackground(loadDrawable(R.mipmap.setting_rob_red_packet_img));
		
		UiUtil.hideKeyboard(autoResponseItem, this);
		// Must come after every switch field is assigned, because it paints them and calls into
		// the row views.
		initToggles();
	}
	/**
	 * Saves the auto-response text before finishing, the same step onBackPressed takes, so edits
	 * persist whichever way the screen is left.
	 */
	final void closeAndFinish(){
		saveAutoResponses();
		finish();
	}
	
	private void saveAutoResponses() {
		if (autoResponseItem!=null) {
			autoResponseItem.saveResponses();
		}
	}
	@Override
	public void onBackPressed() {
		// A failure while saving is printed and swallowed so that back navigation still completes.
		try {
			saveAutoResponses();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}
	
	/**
	 * Defaults here (music on, everything else off) must match the defaults read in onClick;
	 * otherwise the first click would invert a different value from the one shown. On a fresh
	 * install music shows as open, and the first click reads true, stores false and paints it
	 * closed.
	 */
	private void initToggles(){
		if (prefs==null) {
			prefs=SpHelper.getInstance(this);
		}
		boolean isMusicOpen=prefs.getBoolean("is_play_music", true);
		boolean isRobSelf=prefs.getBoolean("is_rob_self", false);
		boolean isLongWake=prefs.getBoolean("is_long_wake", false);
		boolean isAutoResponse=prefs.getBoolean("is_auto_send_message", false);
		boolean isRobDelay=prefs.getBoolean("is_random_time", false);
		boolean isRobLockScreen=prefs.getBoolean("is_lock_screen_rob", false);
		
		setToggleState(musicSwitch, isMusicOpen);
		setToggleState(robSelfSwitch, isRobSelf);
		setToggleState(lockScreenRobSwitch, isRobLockScreen);
		setToggleState(longWakeSwitch, isLongWake);
		setToggleState(autoResponseSwitch, isAutoResponse);
		setToggleState(delayedRobSwitch, isRobDelay);
		
		// Only these four calls are made: onSwitchOn for auto response and lock screen when stored
		// true, onSwitchOff for delay and long wake when stored false; the remaining states are
		// left as the row views start.
		if (isAutoResponse) {
			autoResponseItem.onSwitchOn();
		}
		if (!isRobDelay) {
			delayedRobItem.onSwitchOff();
		}
		if (!isLongWake) {
			longWakeItem.onSwitchOff();
		}
		if (isRobLockScreen) {
			lockScreenRobItem.onSwitchOn();
		}
	}
	
	/**
	 * Only the background changes; the button keeps no checked state of its own, so preferences
	 * are the sole record of on or off.
	 */
	private void setToggleState(View view,boolean isOpen){
		if (isOpen) {
			view.setBackground(loadDrawable(R.mipmap.setting_item_open));
		}else {
			view.setBackground(loadDrawable(R.mipmap.setting_item_close));
		}
	}
	
	private Drawable loadDrawable(int resId){
		return getResources().getDrawable(resId);
	}
	
	@Override
	public void onClick(View v) {
		// Music is the one switch without the share gate, and its analytics event fires only when
		// turning it off (isOpen was true).
		if (v==musicSwitch) {
			boolean isOpen=prefs.getBoolean("is_play_music", true);
			prefs.putBoolean("is_play_music", !isOpen);
			setToggleState(musicSwitch, !isOpen);
			if(isOpen){
				MobclickAgent.onEvent(this, "close_music");
			}
		}else if (v==robSelfSwitch) {
			// Until "wx_share_success" is true the switch neither changes nor repaints; the share
			// dialog is shown instead.
			boolean wxShareSuccess=prefs.getBoolean("wx_share_success", false);
			if (!wxShareSuccess) {
				showShareDialog();
			}else {
				boolean isOpen=prefs.getBoolean("is_rob_self", false);
				prefs.putBoolean("is_rob_self", !isOpen);
				setToggleState(robSelfSwitch, !isOpen);
				if(!isOpen){
					MobclickAgent.onEvent(this, "open_rob_self_money");
				}
			}
		}else if (v==lockScreenRobSwitch) {
			boolean wxShareSuccess=prefs.getBoolean("wx_share_success", false);
			if (!wxShareSuccess) {
				showShareDialog();
			}else {
				// Both branches store and paint !isOpen; the split only picks onSwitchOn with the
				// analytics event, or onSwitchOff.
				boolean isOpen = prefs.getBoolean("is_lock_screen_rob", false);
				if (!isOpen) {
					prefs.putBoolean("is_lock_screen_rob", !isOpen);
					setToggleState(lockScreenRobSwitch, !isOpen);

					MobclickAgent.onEvent(this, "open_lock_screen_rob");
					lockScreenRobItem.onSwitchOn();
				}else{
					prefs.putBoolean("is_lock_screen_rob", !isOpen);
					setToggleState(lockScreenRobSwitch, !isOpen);
					lockScreenRobItem.onSwitchOff();
				}
			}
		}else if (v==longWakeSwitch) {
			boolean wxShareSuccess=prefs.getBoolean("wx_share_success", false);
			if (!wxShareSuccess) {
				showShareDialog();
			}else {
				boolean isOpen = prefs.getBoolean("is_long_wake",false);
				prefs.putBoolean("is_long_wake", !isOpen);
				setToggleState(longWakeSwitch, !isOpen);
				if(!isOpen){
					MobclickAgent.onEvent(this, "open_long_wake");
				}
				// The row view and the wake lock follow the new value together; ScreenLockUtil
				// receives the application context rather than the activity.
				if (!isOpen) {
					longWakeItem.onSwitchOn();
					ScreenLockUtil.acquireWakeLock(getApplicationContext());
				}else {
					longWakeItem.onSwitchOff();
					ScreenLockUtil.releaseWakeLock(getApplicationContext());
				}
			}
		}else if (v==autoResponseSwitch) {
			boolean wxShareSuccess=prefs.getBoolean("wx_share_success", false);
			if (!wxShareSuccess) {
				showShareDialog();
			}else {
				boolean isOpen=prefs.getBoolean("is_auto_send_message", false);
				prefs.putBoolean("is_auto_send_message", !isOpen);
				setToggleState(autoResponseSwitch, !isOpen);
				if (!isOpen) {
					MobclickAgent.onEvent(this, "open_auto_send_message");
					autoResponseItem.onSwitchOn();
				}else {
					autoResponseItem.onSwitchOff();
				}
			}
		}else if (v==delayedRobSwitch) {
			boolean wxShareSuccess=prefs.getBoolean("wx_share_success", false);
			if (!wxShareSuccess) {
				showShareDialog();
			}else {
				boolean isOpen=prefs.getBoolean("is_random_time", false);
				prefs.putBoolean("is_random_time", !isOpen);
				setToggleState(delayedRobSwitch, !isOpen);
				// isOpen is the value before the click, so true here means the switch has just
				// been turned off.
				if (isOpen) {
					delayedRobItem.onSwitchOff();
				}else {
					MobclickAgent.onEvent(this, "open_random_dealay");
					delayedRobItem.onSwitchOn();
				}
			}
		}else if (v==helpItem) {
			// A failure to start HelpActivity is printed and swallowed; the analytics event is
			// then skipped.
			try {
				Intent intent = new Intent(this,HelpActivity.class);
				startActivity(intent);
				MobclickAgent.onEvent(this, "click_help");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if (v==shareItem) {
			// The click is logged before the gate, so it counts even when only the share dialog
			// appears.
			MobclickAgent.onEvent(this, "click_setting_item_share");
			boolean isWxShareSucess=prefs.getBoolean("wx_share_success", false);
			if (isWxShareSucess) {
				Intent intent=new Intent(this, ShareActivity.class);
				startActivity(intent);
			}else {
				showShareDialog();
			}
		}else if(v==lockScreenJumpItem){
		    try {
		    	MobclickAgent.onEvent(this, "open_lock");
		    	// Fully qualified because this package has its own SplashActivity, which is a
		    	// different screen.
		    	Intent intent = new Intent(this,hello.hongbaoqiangguang.lockpackage.ui.SplashActivity.class);
			    startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		    
		}else if (v==largessItem) {
			MobclickAgent.onEvent(this, "click_largess");
			Intent intent=new Intent(this, LargessActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * The dialog's button gets a SettingShareClickListener holding both this activity and the
	 * dialog.
	 */
	private void showShareDialog(){
		Dialog dialog=DialogFactory.createDialog(this, R.layout.dialog_share_layout, true);
		Button button=(Button) dialog.findViewById(R.id.btn_start_function_i_know);
		button.setOnClickListener(new SettingShareClickListener(SettingActivity.this,dialog));
		dialog.show();
	}
	
	private void showDeviceManageDialog(){
		Dialog dialog=DialogFactory.createDialog(this, R.layout.dialog_device_manage_layout, true);
		Button button=(Button) dialog.findViewById(R.id.btn_start_function_i_know);
		button.setOnClickListener(new SettingLockScreenClickListener(SettingActivity.this,dialog));
		dialog.show();
	}
}
