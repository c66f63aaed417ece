/*
 * About screen: injects its views, shows a title and the app version, and routes back,
 * update-check and feedback clicks through one annotated handler. A long press on the bottom text
 * goes to AboutLongClickListener, which is given this activity.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.update.UmengUpdateAgent;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseActivity;
import hello.hongbaoqiangguang.lockpackage.util.AppUtils;
import hello.hongbaoqiangguang.lockpackage.util.DeviceInfo;
import hello.hongbaoqiangguang.lockpackage.util.FeedbackAgentProvider;

/**
 * 关于我们
 * 
 * 
 */
public class AboutActivity extends BaseActivity {

	@ViewInject(R.id.ll_common_title_content)
	private View titleContainer;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.tv_version_info)
	private TextView versionView;
	@ViewInject(R.id.tv_check_update)
	private TextView checkUpdateView;
	@ViewInject(R.id.tv_bottom)
	private TextView bottomView;
	DeviceInfo deviceInfo ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Injection must follow setContentView because the annotated fields are looked up in the
		// inflated layout, and initViews needs them non-null.
		ViewUtils.inject(this);
		initViews();
		deviceInfo = DeviceInfo.getInstance(this);
		// The listener is attached after deviceInfo is assigned, so a long click can never find
		// that field still null.
		bottomView.setOnLongClickListener(new AboutLongClickListener(this));
	}

	private void initViews() {
		titleView.setText("关于我们");
		titleContainer
				.setBackgroundResource(android.R.color.transparent);
		// The label is a fixed app title plus "v" and the name from AppUtils.getVersionName; for
		// example, version name 3.0 ends the text with "v3.0".
		versionView
				.setText("红包抢光 v" + AppUtils.getVersionName(this));
	}


	/**
	 * xUtils binds this one method to all three ids, and the switch picks the action from the
	 * clicked view's id.
	 */
	@OnClick({ R.id.iv_left_icon, R.id.btn_feedback, R.id.tv_check_update })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_icon:
			finish();
			break;
		case R.id.tv_check_update:
			// A manual check runs on any network, not only Wi-Fi. The listener is registered
			// before update() starts the check so that it receives the result.
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
			UmengUpdateAgent.update(this);
			break;
		case R.id.btn_feedback: {
			FeedbackAgentProvider.getFeedbackAgent(this)
					.startFeedbackActivity();
			break;
		}

		default:
			break;
		}
	}

}
