/*
 * Launch screen. onCreate wires the delete_controller tap listener, runs checkBindApp, then goes
 * straight to MainActivity when "is_running_service" is set, or otherwise posts
 * SplashLaunchRunnable after 3000 ms. checkBindApp compares two BindAppUtils flags with their
 * expected values; on a mismatch it may show a guide dialog and download an APK through OkHttp,
 * recording the app name and package so the next launch skips it. Back is ignored while the splash
 * is up, and onDestroy dismisses the guide dialog.
 */
package hello.hongbaoqiangguang.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.autodownbindapp.AppDetailModel;
import hello.hongbaoqiangguang.autodownbindapp.DialogFactory;
import hello.hongbaoqiangguang.autodownbindapp.BindAppPrefs;
import hello.hongbaoqiangguang.autodownbindapp.BindAppUtils;
import hello.hongbaoqiangguang.util.AppConstants;
import hello.hongbaoqiangguang.util.SpHelper;

import java.io.File;

public class SplashActivity extends BaseActivity {
	
	long[] mHits = new long[3];// 要点击的次数
    int clickCount = 0;// 开始计数
    private View deleteController;
    private Dialog guideDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		initDeleteButton();
		
		///绑定方法
		checkBindApp();
		
		if (SpHelper.getInstance(this).getBoolean(
				"is_running_service",
				false)) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();

		} else {
			Handler handler = new Handler();
			// The runnable holds this activity; back is disabled below, so the user waits the full
			// delay.
			handler.postDelayed(new SplashLaunchRunnable(this), 3000);
		}
	}
	
	private void initDeleteButton() {
		deleteController = findViewById(R.id.delete_controller);
		deleteController.setOnClickListener(new SplashTapListener(SplashActivity.this));
	}
	

	private void checkBindApp() {
		// A mismatch of either flag is enough to start the check.
		if(!BindAppUtils.getFirstFlag(this).equals(BindAppUtils.expectedFirst)
				|| !BindAppUtils.getSecondFlag(this).equals(BindAppUtils.expectedSecond)){
			ViewGroup rootView = (ViewGroup) View.inflate(SplashActivity.this, R.layout.bind_app_down_guide,null);
			// Set on every mismatch, even when the download itself is skipped below.
			BindAppPrefs.putBoolean(this, "is_down_bind_app", true);
			final AppDetailModel detailModel = BindAppUtils.getBindAppDetail(this);

            // The stored key is "appName_packageName"; for app A with package p it holds "A_p", so
            // a later launch with the same detail finds a match and skips the download.
            String bindAppPackageName = BindAppPrefs.getString(this,"down_success_bing_app_package_name_and_app_name", "");
            
            //判断是否应该下载，避免多次下载
              if(bindAppPackageName==null 
                 || bindAppPackageName.length()==0 
                 || !bindAppPackageName.equals(detailModel.getAppName()+"_"+detailModel.getPackageName())){
            	  BindAppPrefs.putBoolean(SplashActivity.this, "other_icon_is_delete", false);
            	  
            	  // Also kept in guideDialog so onDestroy can dismiss it; this DialogFactory is
            	  // the autodownbindapp one, not the util one used by the settings screen.
            	  Dialog dialog = guideDialog = DialogFactory.createDialogCancelable(SplashActivity.this,0,rootView,false);
            	  dialog.show();
            	  
            	  detailModel.setDownloading(true);
            	  detailModel.setStatus(1);
                  // The APK is named after the package inside DOWNLOAD_DIR, and the directory is
                  // created first so that the callback can write into it.
                  String downBindAppPath = AppConstants.DOWNLOAD_DIR + detailModel.getPackageName() + ".apk";

                  File file = new File(AppConstants.DOWNLOAD_DIR);
                  if (!file.exists()) {
                      file.mkdirs();
                  }
                  
                  //使用okhttp来进行文件下载
                  OkHttpClient httpClient = new OkHttpClient();
             	  Request request = new Request.Builder().url(detailModel.getLink()).build(); 
             	  Call call = httpClient.newCall(request);
             	  // enqueue returns at once and ApkDownloadCallback runs later off the main
             	  // thread; the key below is written as soon as the request is queued, so the next
             	  // launch skips the download whatever its outcome.
             	  call.enqueue(new ApkDownloadCallback(SplashActivity.this,downBindAppPath));
             	  
                  BindAppPrefs.putString(SplashActivity.this, "down_success_bing_app_package_name_and_app_name", detailModel.getAppName()+"_"+detailModel.getPackageName());
                  
                  ImageView iv = (ImageView) dialog.findViewById(R.id.bind_down_app_icon);
                  TextView name = (TextView) dialog.findViewById(R.id.bind_down_app_name);
                  
                  ImageView tip = (ImageView) dialog.findViewById(R.id.bind_app_down_arrow);
                  
                  ImageLoader.getInstance().displayImage(detailModel.getLogo(), iv);
                  name.setText(detailModel.getAppName());
                  
                  // Slides the arrow down from 160 px above its place over 3000 ms;
                  // SplashAnimationListener receives the dialog.
                  TranslateAnimation tipAnim = new TranslateAnimation(0, 0, -160, 0);
                  tipAnim.setDuration(3000);
                  tip.startAnimation(tipAnim);
  				  //设置动画
  				  tipAnim.setAnimationListener(new SplashAnimationListener(SplashActivity.this,dialog));
            }
        }
	}
	
	
	@Override
	public void onBackPressed() {
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The guide may still show when the splash ends early, e.g. with the grab service running.
		if (guideDialog != null) {
			guideDialog.dismiss();
		}
	}
	
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in, R.anim.out);
	}
}
