/*
 * Settings menu that routes each setting item to another screen. The switcher and defend items
 * both open SettingActivity; the about and tip items open AboutActivity and LargessActivity; the
 * back icon finishes the screen. The download item launches the lock-screen app when it is
 * installed, or otherwise starts its download through the shared DownloadServiceHolder. The title
 * is set from a string resource, and the share icon is hidden.
 */
package hello.hongbaoqiangguang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.ui.AboutActivity;
import hello.hongbaoqiangguang.lockpackage.util.ApkManager;
import hello.hongbaoqiangguang.lockpackage.util.DownloadServiceHolder;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;
import hello.hongbaoqiangguang.ui.view.NewBaseSettingItem;

public class NewSettingActivity extends BaseActivity implements View.OnClickListener {
	/** 标题后退 */
	private ImageView backButton;
	private TextView titleText; 
	/** 分享 */
	private ImageView shareButton;
	private NewBaseSettingItem switcherItem;
	private NewBaseSettingItem defendItem;
	private NewBaseSettingItem aboutItem;
	private NewBaseSettingItem rewardItem;
	private NewBaseSettingItem downloadItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_new);
		initViews();
	}

	private void initViews() 
	{
		backButton=(ImageView)findViewById(R.id.iv_title_back);
		titleText=(TextView)findViewById(R.id.tv_title_center);
		shareButton=(ImageView)findViewById(R.id.iv_title_share);		
		// Every item cast here must be a NewBaseSettingItem in activity_setting_new, or the cast
		// fails at startup.
		downloadItem=(NewBaseSettingItem)findViewById(R.id.setting_item_downloadzcs);
		switcherItem=(NewBaseSettingItem)findViewById(R.id.setting_item_switcher);
		defendItem=(NewBaseSettingItem)findViewById(R.id.setting_item_defend);
		aboutItem=(NewBaseSettingItem)findViewById(R.id.setting_item_about);
		rewardItem=(NewBaseSettingItem)findViewById(R.id.setting_item_dashang);
			
		downloadItem.setOnClickListener(this);
		switcherItem.setOnClickListener(this);
		defendItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		rewardItem.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// The title bar layout is shared, so the text and the hidden share icon are set per
		// screen.
		titleText.setText(R.string.setting_title);
		shareButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.setting_item_downloadzcs:
			openLockScreenApp();
			break;
		// Both this item and the defend item open the same SettingActivity with identical intents.
		case R.id.setting_item_switcher:
			Intent switcherIntent = new Intent(this,SettingActivity.class);
			startActivity(switcherIntent);
			break;
		case R.id.setting_item_defend:
			Intent defendIntent = new Intent(this,SettingActivity.class);
			startActivity(defendIntent);
			break;
		case R.id.setting_item_about:
			Intent aboutIntent = new Intent(this,AboutActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.setting_item_dashang:
			Intent rewardIntent = new Intent(this,LargessActivity.class);
			startActivity(rewardIntent);
			break;
		case R.id.iv_title_back:
			finish();
			break;
		}
	}
	
	/**
	 * 跳转到锁屏
	 */
	private void openLockScreenApp()
	{
		// Same logic as MainActivity's version, but the call from onClick has no try/catch here,
		// so any exception from launching or downloading reaches the framework.
		boolean isLockScreenInstalled=new ApkManager(this).isInstalled("com.anroid.mylockscreen");
		if (isLockScreenInstalled){
			Intent mIntent = getPackageManager().getLaunchIntentForPackage("com.anroid.mylockscreen");
			startActivity(mIntent);
			return;
		}else {
			ToastUtil.showToast(this, "招财锁开始下载");
			// Relies on the singleton holder that MainActivity fills when it binds DownService.
			DownloadServiceHolder.getInstance().startDownload();
		}
	}
	
}
