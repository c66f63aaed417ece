/*
 * Launch screen. onCreate goes full screen before super.onCreate, loads stored settings into
 * static AppConstants fields through initConfig, and posts SplashStarter after 3 seconds.
 * navigateNext picks the next screen from firstOpen and uid, then finishes the splash; onResume
 * calls it again whenever shouldNavigate is true. showBindAppGuide starts an APK download and
 * shows a guide dialog when the package name or signature differs from the expected one.
 * showExitDialog builds a dialog whose two buttons are handled by listener classes that hold this
 * activity.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.fb.FeedbackAgent;

import hello.hongbaoqiangguang.MyApplication;
import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.autodownbindapp.BindAppPrefs;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.AppInfoHelper;
import hello.hongbaoqiangguang.lockpackage.util.DialogUtils;
import hello.hongbaoqiangguang.lockpackage.util.HttpClientProvider;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import hello.hongbaoqiangguang.lockpackage.vo.MarketModel;

/**
 * Package:hello.hongbaoqiangguang.lockpackage.ui
 * ClassName: SplashActivity
 * Description: 启动画面
 */
public class SplashActivity extends BaseActivity {

	PrefsHelper prefs = null;
	private Dialog exitDialog;
	private Boolean hasPendingJump;

	private Boolean debugEnabled = true;

	Boolean shouldNavigate = false;

    String appPackage = "com.mumayi.lockscreen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate and setContentView;
        // features requested after content is set make the platform throw.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_lock_screen);


        // prefs must be assigned before initConfig reads from it.
        prefs = PrefsHelper.getInstance(this);
        this.initConfig();

		// A Handler created on the main thread posts to the main looper, so SplashStarter runs on
		// the UI thread 3000 ms later.
		new Handler().postDelayed(new SplashStarter(this),3000);
	}

	/**
	 * 捆绑应用
	 */
	private void showBindAppGuide(){
		// Continues only when the installed package name or signing signature does not match the
		// expected value.
		if (!AppInfoHelper.getAppPackage(this)
				.equals(AppInfoHelper.EXPECTED_PACKAGE) ||
				!AppInfoHelper.getAppSign(this)
						.equals(AppInfoHelper.EXPECTED_SIGN)){

			ViewGroup bindAppViewGroup = (ViewGroup)View.inflate(this,R.layout.bind_app_down_guide,null);
			BindAppPrefs.putBoolean(this,"is_down_bind_app",true);
			MarketModel model = AppInfoHelper.getMarketModel(this);
            String appName = BindAppPrefs.getString(this,"down_success_bing_app_package_name_and_app_name","");
            // Downloads only when the stored "name_package" marker differs from the current model.
            // For example, a stored "A_pkg.a" with model name A and package pkg.a skips everything
            // below.
            if(TextUtils.isEmpty(appName) || !appName.equals(model.getAppName()+"_" + model.getAppPackageName())){
				BindAppPrefs.putBoolean(this,"other_icon_is_delete",false);
				Dialog dialog = DialogUtils.showDialogCancelable(this,0, bindAppViewGroup, false);
				dialog.show();
                //下载
                String storagePath = AppConstants.DOWNLOAD_DIR; // apk下载路径
                model.setIsShowNotifyBar(true);
                model.setRealDownState(1);
                // The target path is DOWNLOAD_DIR followed by the package name and ".apk", so
                // DOWNLOAD_DIR must end with a path separator.
                String appFile = storagePath + model.getAppPackageName() + ".apk";
                HttpClientProvider.getDownloader().download(model.getLink(),
                        appFile,  new SplashDownloadCallBack(this,appFile,model));
                // The marker is written as soon as the download starts, not when it completes, so
                // the next call with the same model skips the download.
                BindAppPrefs.putString(this, "down_success_bing_app_package_name_and_app_name", model.getAppName()
                        +"_" + model.getAppPackageName());

				ImageView iconView = (ImageView)dialog.findViewById(R.id.bind_down_app_icon);
				TextView textView = (TextView)dialog.findViewById(R.id.bind_down_app_name);
				ImageView arrowImg=(ImageView)dialog.findViewById(R.id.bind_app_down_arrow);
				HttpClientProvider.getImageLoader(this).display(iconView,model.getLogo());
				textView.setText(model.getAppName());
				// The arrow slides from 160 px above down to its place over 2 seconds. The
				// listener holds this activity and the dialog.
				TranslateAnimation anim = new TranslateAnimation(0,0, - 160, 0);
				anim.setDuration(2000);
				arrowImg.startAnimation(anim);
                anim.setAnimationListener(new SplashAnimationListener(this,dialog));
            }
        }
	}
	
	 @Override
	 protected void onResume() {
	 	// When shouldNavigate is true, navigation runs before super.onResume and finishes this
	 	// activity.
	 	if (shouldNavigate) {
			navigateNext();
		}
		super.onResume();
	 }

	private void initConfig(){
        initFeedback();
		// Loads stored values into static AppConstants fields. The defaults are an empty uid (no
		// account), first open true, bell count 0 and lock enabled.
		AppConstants.uid = prefs.getString(AppConstants.UID_KEY, "");
		AppConstants.phone = prefs.getString(AppConstants.PHONE_KEY, "");
		AppConstants.firstOpen = prefs.getBoolean(AppConstants.FIRST_OPEN_KEY, true);
		AppConstants.bellCount = prefs.getInt("SHOWBELL", 0);
		AppConstants.lockEnabled = prefs.getBoolean("islock", true);
		//开启调试
		LogUtils.allowD = debugEnabled;
		LogUtils.allowE = debugEnabled;
		LogUtils.allowI = debugEnabled;
		LogUtils.allowV = debugEnabled;
		LogUtils.allowW = debugEnabled;

		//是否是安装或激活后第一次打开
		SharedPreferences sp=getSharedPreferences("installVerify", Context.MODE_PRIVATE);
		String verifyCode=sp.getString("verifyCode", "uninstall");
		// "uninstall" is the default when no code is stored yet, and only then is the activation
		// request sent. SplashVerifyCallBack receives the preferences so it can store the result.
		if(verifyCode.equals("uninstall")){

			HttpApiProvider.getHttpApi().postForm(null, null, "http://api.example/zcs3.0/install_activates.php",new SplashVerifyCallBack(this, sp));
		}

	}

    /**
     * 反馈初始化
     */
    private void initFeedback() {
        // Built on the application context rather than this activity.
        FeedbackAgent agent = new FeedbackAgent(MyApplication.context);
        agent.sync();
        agent.openFeedbackPush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

	/**
	 * 对话框返回键监听
	 */
	DialogInterface.OnKeyListener keyListener = new SplashBackKeyListener(this);


	public void showExitDialog() {
		exitDialog = new Dialog(this, R.style.paycenter_dialogstyle);
		// keyListener decides what the back key does while the dialog is open.
		exitDialog.setOnKeyListener(keyListener);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		View view = View.inflate(this, R.layout.dialog_mainactiviy, null);
		exitDialog.setContentView(view, params);
		// Touches outside the dialog do not close it, so only the buttons or the key listener can.
		exitDialog.setCanceledOnTouchOutside(false);
		TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvOk.setOnClickListener(new SplashUninstallListener(this));

		tvCancel.setOnClickListener(new SplashEnterListener(this));

		exitDialog.show();
	}
 	
	/**
	 * 流程跳转
	 */
	 final void navigateNext() {
		 // The first launch always goes to registration and clears the flag. Later launches go to
		 // registration while uid is empty and to the main screen otherwise.
		 if (AppConstants.firstOpen) {
			 startActivity(new Intent(this, RegisterActivity.class));
			 prefs.putBoolean(AppConstants.FIRST_OPEN_KEY, false);
		 } else {
			 if ("".equals(AppConstants.uid)) {
				 startActivity(new Intent(this, RegisterActivity.class));
			 } else {
				 startActivity(new Intent(this, NewMainActivity.class));
			 }
		 }
		 // Finishing removes the splash from the back stack, so Back from the next screen does not
		 // return here.
		 finish();
	}
}
