/*
 * Right-hand drawer menu of the main screen, with views bound by xUtils annotations. updateMessage
 * shows the stored phone number and asks the earnings endpoint for the balance. A click either
 * opens the reward detail screen, or closes the drawer and adds a SettingFragment over the
 * content, passing the centre of the clicked view.
 */
package hello.hongbaoqiangguang.lockpackage.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.ui.RewardDetailActivity;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面右侧的菜单栏：账号、余额、收益明细、设置
 */
public class MenuFragment extends Fragment {
	@ViewInject(R.id.tv_menu_phone)
	private TextView tv_menu_phone;
	@ViewInject(R.id.tv_menu_balance)
	private TextView tv_menu_balance;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_menu, container, false);
		// Injection must precede updateMessage, which reads the injected views.
		ViewUtils.inject(this, root);
		updateMessage();
		return root;
	}

	/** 刷新账号和余额 */
	public void updateMessage() {
		// Before onCreateView the views are null, so a drawer opened that early changes nothing.
		if (tv_menu_phone == null) {
			return;
		}
		tv_menu_phone.setText(AppConstants.phone);
		// POSTs with null arguments to a fixed URL; the balance changes only when status is the
		// string "1", and any other status leaves the old text.
		HttpApiProvider.getHttpApi().postForm(null, null,
				"http://lockscreen.example/zcs3.0/earning.php", new BaseCallback() {
					@Override
					public void onSuccess(Object result) {
						try {
							JSONObject jo = new JSONObject(result.toString());
							if ("1".equals(jo.getString("status"))) {
								// For example, surrmb "12.50" shows as 余额：12.50元.
								tv_menu_balance.setText("余额：" + jo.getJSONObject("data").getString("surrmb") + "元");
							}
						} catch (JSONException e) {
							// Malformed JSON or a missing field is only logged.
							e.printStackTrace();
						}
					}
				});
	}

	@OnClick({ R.id.rl_menu_reward, R.id.rl_menu_setting })
	public void onClick(View v) {
		if (v.getId() == R.id.rl_menu_reward) {
			startActivity(new Intent(getActivity(), RewardDetailActivity.class));
			return;
		}
		// The centre in window coordinates goes to SettingFragment as x and y: a 200x80 view at
		// (40, 300) gives (140, 340).
		int[] location = new int[2];
		v.getLocationInWindow(location);
		Bundle args = new Bundle();
		args.putInt("x", location[0] + v.getWidth() / 2);
		args.putInt("y", location[1] + v.getHeight() / 2);
		SettingFragment setting = new SettingFragment();
		setting.setArguments(args);
		((DrawerLayout) getActivity().findViewById(R.id.drawerLayout)).closeDrawers();
		// Added over android.R.id.content with a back-stack entry, so Back removes it.
		getFragmentManager().beginTransaction().add(android.R.id.content, setting, "setting")
				.addToBackStack(null).commit();
	}
}
