/*
 * Settings screen: it sets the title, plays a reveal from the x and y argument coordinates, shows
 * a lock switch, and fills a grid with question buttons loaded from the server. The switch flips
 * the static AppConstants.lockEnabled flag, saves it under "islock", and asks the host
 * NewMainActivity to start or stop the lock service, so the host must be a NewMainActivity. Each
 * grid button opens WebActivity on its question's url. The inflated view is kept in rootView, so
 * initData, the fetch and the reveal setup run only for the first view.
 */
package hello.hongbaoqiangguang.lockpackage.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.ui.NewMainActivity;
import hello.hongbaoqiangguang.lockpackage.ui.WebActivity;
import hello.hongbaoqiangguang.lockpackage.ui.base.DataAdapter;
import hello.hongbaoqiangguang.lockpackage.ui.view.ListItemRelativeLayout;
import hello.hongbaoqiangguang.lockpackage.ui.view.RevealLayout;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;
import hello.hongbaoqiangguang.lockpackage.vo.Question;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
public class SettingFragment extends Fragment {

	/**
	 * Outlives onDestroyView; later onCreateView calls return it instead of inflating again.
	 */
	private View rootView;

	@ViewInject(R.id.rl_reveallayout)
	RevealLayout rl_reveallayout;
	@ViewInject(R.id.lirl_lock)
	private ListItemRelativeLayout lirl_lock;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ResInject(id = R.dimen.setting_gridview_button_padding, type = ResType.Dimension)
	private float setting_gridview_button_padding;
	@ViewInject(R.id.gv_girdview)
	GridView gv_girdview;

	List<Question> questionList;
	BaseAdapter gridviewAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_setting_lock_screen,
					null);
			ViewUtils.inject(this, rootView);
			initData();
		}

		return rootView;
	}

	private void initData() {
		tv_title.setText("设置");
		initRevealLayout();
		initQuestionList();

		// The switch image follows the in-memory flag, not the stored preference.
		if (AppConstants.lockEnabled) {
			lirl_lock.getRightImageView().setImageResource(
					R.drawable.btn_setting_switch_on);
		} else {
			lirl_lock.getRightImageView().setImageResource(
					R.drawable.btn_setting_switch_off);
		}
	}

	/**
	 * 获取二级列表数据
	 */
	private void initQuestionList() {
		// A fresh list for each load, filled only by the callback below.
		questionList = new ArrayList<Question>();
		HttpApiProvider.getHttpApi().get(
				"http://api.example/zcs3.0/common_problem.php", null,
				null, new BaseCallback() {

					@Override
					public void onSuccess(Object result) {
						try {
							LogUtils.i("服务器返回的数据：" + result);
							JSONObject jsonObject = new JSONObject(result
									.toString());
							// getString turns a numeric status into text, so both 1 and "1" pass.
							if ("1".equals(jsonObject.getString("status"))) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									// Each element is parsed again from its text. A missing name
									// or url throws, which skips the remaining items and the
									// adapter setup.
									JSONObject questionObject = new JSONObject(
											jsonArray.get(i).toString());
									questionList.add(new Question(questionObject
											.getString("name"), questionObject
											.getString("url")));
								}
								// The adapter is built only after every item parses, over the same
								// list that the click handlers read.
								gridviewAdapter = new DataAdapter(
										questionList) {
									@Override
									public View getView(final int position,
											View convertView, ViewGroup parent) {
										// A new button is inflated for every position; convertView
										// is not reused.
										Button button = (Button) View
												.inflate(
														getActivity(),
														R.layout.layout_setting_gridview_button,
														null);
										button.setText(questionList.get(
												position).getName());
										// position is final, so each button opens its own row's
										// url; for example, position 2 opens
										// questionList.get(2).getUrl().
										button.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(
														getActivity(),
														WebActivity.class);
												intent.putExtra("URL",
														questionList
																.get(position)
																.getUrl());
												intent.putExtra("ISMAIN", false);
												startActivity(intent);
											}
										});
										return button;
									}
								};
								gv_girdview.setAdapter(gridviewAdapter);

							} else {
								// A status other than "1" shows the server message and leaves the
								// grid without an adapter.
								ToastUtil.showNotice(getActivity(),
										jsonObject.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/***
	 * 渐变进入效果
	 */
	private void initRevealLayout() {
		// Content stays hidden until the first layout pass, when the reveal can start.
		rl_reveallayout.setContentShown(false);
		rl_reveallayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The listener is removed on its first call, so the reveal plays only
						// once. A missing x or y reads as 0 from getInt.
						rl_reveallayout.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						int x = getArguments().getInt("x");
						int y = getArguments().getInt("y");
						rl_reveallayout.show(x, y, 1000);
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@OnClick({ R.id.iv_left_icon, R.id.lirl_lock, R.id.lirl_phone })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_left_icon:
			// Pops the top entry of the fragment manager's back stack.
			getFragmentManager().popBackStack();
			break;
		case R.id.lirl_lock:
			ImageView switchImage = lirl_lock.getRightImageView();
			// For example, if the flag is true, this shows the closed notice, sets the flag false,
			// shows the off image and stops the service; the next tap reverses each step.
			if (AppConstants.lockEnabled) {
				ToastUtil.showNotice(getActivity(), "锁屏已关闭");
				AppConstants.lockEnabled = false;
				switchImage.setImageResource(R.drawable.btn_setting_switch_off);
				((NewMainActivity)getActivity()).stopLockService();

			} else {
				ToastUtil.showNotice(getActivity(), "锁屏已开启");
				AppConstants.lockEnabled = true;
				switchImage.setImageResource(R.drawable.btn_setting_switch_on);
				((NewMainActivity)getActivity()).startLockService();

			}
			// Saved after either branch, so "islock" always equals the new flag.
			PrefsHelper.getInstance(getActivity()).putBoolean("islock",
					AppConstants.lockEnabled);
			break;
		case R.id.lirl_phone:
			// Opens the help page with a TITLE extra, unlike the grid buttons, which pass none.
			Intent intent = new Intent(getActivity(), WebActivity.class);
			intent.putExtra("URL", "https://api.example/help/");
			intent.putExtra("TITLE", "360白名单");
			intent.putExtra("ISMAIN", false);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
