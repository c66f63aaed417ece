/*
 * Shows a title and body, taken from the notify_title and notify_content intent extras, in a
 * window without a title bar, and closes when the close view is tapped.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import hello.hongbaoqiangguang.R;

public class NotifyActivity extends Activity {
	@ViewInject(R.id.tv_notify_title) 
	private TextView titleView;
	@ViewInject(R.id.tv_notify_content)
	private TextView contentView;
	@ViewInject(R.id.tv_notify_close)
	private TextView closeView;
	
	private String title;//标题
	private String content;//内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_notify_layout);
		ViewUtils.inject(this);
		
		this.bindNotifyData();
	}
	
	
	//设置显示数据
	private void bindNotifyData(){
		// Throws if the intent carries no extras bundle. A missing key gives null, which leaves
		// that view without text.
		title = this.getIntent().getExtras().getString("notify_title");
		content = this.getIntent().getExtras().getString("notify_content");
		
		titleView.setText(title);
		contentView.setText(content);
	}
	
	
	@OnClick({R.id.tv_notify_close})
	public void onClick(View v){
		//退出该界面
		finish();
	}
}
