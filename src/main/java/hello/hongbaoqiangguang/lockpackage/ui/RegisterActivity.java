/*
 * Registration screen that puts the first step fragment into R.id.content and posts xverify=0 to
 * register.php, passing a RegisterMoneyCallBack that holds this activity. The step indicator is
 * restyled by the public showStepTwo and showStepThree. Each one dims the previous label, turns
 * its marker back into an empty 15 dp normal circle, and makes the next label white with a
 * numbered 24 dp focused marker.
 */
package hello.hongbaoqiangguang.lockpackage.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseFragmentActivity;
import hello.hongbaoqiangguang.lockpackage.ui.fragment.RegisterOneFragment;
import hello.hongbaoqiangguang.lockpackage.util.DensityUtils;

/**
 * 注册页面
 * 
 */
@SuppressLint("ResourceAsColor")
public class RegisterActivity extends BaseFragmentActivity {

	/**
	 * The step labels (ids t1..t3) and step markers (ids i1..i3), restyled by showStepTwo and
	 * showStepThree.
	 */
	@ViewInject(R.id.t1)
	private TextView stepLabel1;
	@ViewInject(R.id.t2)
	private TextView stepLabel2;
	@ViewInject(R.id.t3)
	private TextView stepLabel3;

	@ViewInject(R.id.i1)
	private TextView stepMarker1;
	@ViewInject(R.id.i2)
	private TextView stepMarker2;
	@ViewInject(R.id.i3)
	private TextView stepMarker3;
	
	@ViewInject(R.id.tv_re)
	TextView registerText;

	// -------------生命周期-------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the content is already set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);

		// Fills the step views that showStepTwo and showStepThree use, so it must run before
		// either is called.
		ViewUtils.inject(this);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, new RegisterOneFragment()).commit();
		this.fetchRegisterConfig();
	}

	// 请求注册信息
	private void fetchRegisterConfig() {
		String[] postKeys = { "xverify" };
		String[] postValues = { "0" };
		HttpApiProvider.getHttpApi().postForm(postKeys, postValues,
				"http://api.example/zcs3.0/register.php", new RegisterMoneyCallBack(this));
	}

	// -----------回调Fragment实现-------------
	public void showStepTwo() {
		// 样式显示
		stepLabel1.setTextColor(Color.parseColor("#80FFFFFF"));
		stepMarker1.setText("");
		stepMarker1.setBackgroundResource(R.drawable.ic_register_step_normal);
		// The layout params are changed in place, and both dimensions use the same dp value, so
		// the marker stays square.
		stepMarker1.getLayoutParams().width = DensityUtils.dipToPx(this, 15);
		stepMarker1.getLayoutParams().height = DensityUtils.dipToPx(this, 15);

		stepLabel2.setTextColor(Color.parseColor("#FFFFFF"));
		stepMarker2.setText("2");
		stepMarker2.setBackgroundResource(R.drawable.ic_register_step_focused);
		stepMarker2.getLayoutParams().width = DensityUtils.dipToPx(this, 24);
		stepMarker2.getLayoutParams().height = DensityUtils.dipToPx(this, 24);

		LogUtils.i("跳转到二啦");
	}

	/**
	 * Assumes step two is showing. Called directly after step one, marker 1 would keep its focused
	 * look, since only step two's views are reset here.
	 */
	public void showStepThree() {
		// 样式显示
		stepLabel2.setTextColor(Color.parseColor("#80FFFFFF"));
		stepMarker2.setText("");
		stepMarker2.setBackgroundResource(R.drawable.ic_register_step_normal);
		stepMarker2.getLayoutParams().width = DensityUtils.dipToPx(this, 15);
		stepMarker2.getLayoutParams().height = DensityUtils.dipToPx(this, 15);

		stepLabel3.setTextColor(Color.parseColor("#FFFFFF"));
		stepMarker3.setText("3");
		stepMarker3.setBackgroundResource(R.drawable.ic_register_step_focused);
		stepMarker3.getLayoutParams().width = DensityUtils.dipToPx(this, 24);
		stepMarker3.getLayoutParams().height = DensityUtils.dipToPx(this, 24);

		LogUtils.i("跳转到三啦");
	}

}
