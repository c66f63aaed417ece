/*
 * Opens the login screen from the guide pager and finishes the guide activity, which it reaches
 * through the adapter's activity field. Because the guide is finished, going back from login does
 * not return to it.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.content.Intent;
import android.view.View;

import hello.hongbaoqiangguang.lockpackage.ui.BootPagerActivity.BootPagerAdapter;

/**
 * 登录按钮点击监听器，点击后跳转到登录页面并关闭当前页面
 *
 */
class LoginClickListener implements View.OnClickListener {

	final BootPagerAdapter adapter;
	
	LoginClickListener(BootPagerAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.startActivity(new Intent(
				adapter.activity, LoginActivity.class));
		adapter.activity.finish();
	}

}
