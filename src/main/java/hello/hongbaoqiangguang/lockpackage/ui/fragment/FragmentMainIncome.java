/*
 * Shows the user's earnings figures and a flipping news ticker, both fetched from two server
 * endpoints when the view is first built, and routes taps to other screens through the hosting
 * NewMainActivity. The inflated view is cached, so inflation, injection and both requests run once
 * per fragment instance, not on every onCreateView. Both responses are JSON whose "status" is "1"
 * on success. A non-success earnings response is treated as a lost login. The bell icon can be
 * made to shake and stop on request from outside.
 */
package hello.hongbaoqiangguang.lockpackage.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.ui.LoginActivity;
import hello.hongbaoqiangguang.lockpackage.ui.LotteryActicity;
import hello.hongbaoqiangguang.lockpackage.ui.NewMainActivity;
import hello.hongbaoqiangguang.lockpackage.ui.ShareFriendActivity;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseFragment;
import hello.hongbaoqiangguang.lockpackage.ui.view.FlipTextView;
import hello.hongbaoqiangguang.lockpackage.ui.view.ScrollTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMainIncome extends BaseFragment {
	/**
	 * Cached across onCreateView calls so the layout and loaded data survive the view being torn
	 * down and rebuilt.
	 */
	private View rootView;
	@ViewInject(R.id.flip_txt)
	FlipTextView flip_txt;
	@ViewInject(R.id.ll_fliptext)
	LinearLayout ll_fliptext;
	@ViewInject(R.id.stv_accumulated_earnings)
	ScrollTextView stv_accumulated_earnings;
	@ViewInject(R.id.stv_current_balance)
	ScrollTextView stv_current_balance;
	@ViewInject(R.id.stv_today_ear)
	ScrollTextView stv_today_ear;
	@ViewInject(R.id.iv_bell)
	private View iv_bell;
	List<String> newsList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater
					.inflate(R.layout.fragment_income_layout, null);
			ViewUtils.inject(this, rootView);
			initData();
		}
		// A reused view may still be attached to the container of the previous creation; detaching
		// it first avoids the IllegalStateException Android throws when adding a view that already
		// has a parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Fires both requests with no ordering between them; each callback updates its own widgets
	 * independently.
	 */
	public void initData() {
		initHadMoney();
		initSlideText();
	}

	private void initSlideText() {
		HttpApiProvider
				.getHttpApi()
				.postForm(null, null,
						"http://lockscreen.example/zcs3.0/scroll_message.php",
						new BaseCallback() {

							@Override
							public void onSuccess(Object body) {
								try {
									LogUtils.i("滑动消息服务器返回的数据:"
											+ body.toString());
									JSONObject jo = new JSONObject(body
											.toString());
									// Only status "1" is handled; any other status leaves the
									// ticker untouched.
									if ("1".equals(jo.getString("status"))) {
										// Rebuilt on each success from the "data" string array,
										// e.g. ["a","b"] gives a two-item list.
										newsList = new ArrayList<String>();
										JSONArray array = jo.getJSONArray("data");
										for (int i = 0; i < array.length(); i++) {
											newsList.add(array.getString(i));
										}
										// The ticker row is shown only when at least one message
										// arrived.
										if (!newsList.isEmpty()) {
											ll_fliptext.setVisibility(View.VISIBLE);
											flip_txt.setData(newsList, null,ll_fliptext);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}

	private void initHadMoney() {
		HttpApiProvider
				.getHttpApi()
				.postForm(null, null,
						"http://lockscreen.example/zcs3.0/earning.php",
						new BaseCallback() {

							@Override
							public void onSuccess(Object body) {
								try {
									LogUtils.i("当前收益返回的数据:" + body.toString());
									JSONObject jo = new JSONObject(body
											.toString());
									// The three amounts arrive as strings and are parsed to
									// double, e.g. "12.50" becomes 12.5; a non-numeric string
									// throws NumberFormatException, which the JSONException
									// handler does not catch.
									if ("1".equals(jo.getString("status"))) {
										JSONObject child = jo
												.getJSONObject("data");
										stv_today_ear.setValue(Double
												.parseDouble(child.getString("todrmb")));
										stv_accumulated_earnings.setValue(Double
												.parseDouble(child.getString("sumrmb")));
										stv_current_balance.setValue(Double
												.parseDouble(child.getString("surrmb")));
									} else {
										if (getActivity() != null) {
											getActivity().startActivity(
													new Intent(getActivity(),
															LoginActivity.class));
											getActivity().finish();
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}

	@OnClick({ R.id.rl_lottery, R.id.rl_invitefriends,
			R.id.rl_open_earfragment, R.id.rl_open_sharefragment,
			R.id.rl_open_signin, R.id.iv_bell })
	public void onClick(View v) {
		// Most branches cast the host to NewMainActivity, so this fragment must live in that
		// activity; sign-in and share both open the earn screen with "2" and select tab 1.
		switch (v.getId()) {
		case R.id.iv_bell://通知栏消息
			((NewMainActivity) getActivity()).openDrawer();
			MobclickAgent.onEvent(getActivity(), "iv_bell");
			break;
		case R.id.rl_open_earfragment://跳转试玩
			((NewMainActivity) getActivity()).showEarnFragment("0");
			((NewMainActivity) getActivity()).updateTabStatus(1);
			MobclickAgent.onEvent(getActivity(), "bt_jump_ear");
			break;
		case R.id.rl_open_signin://跳转签到
			((NewMainActivity) getActivity()).showEarnFragment("2");
			((NewMainActivity) getActivity()).updateTabStatus(1);
			break;
		case R.id.rl_lottery://转大转盘
			getActivity().startActivity(
					new Intent(getActivity(), LotteryActicity.class));
			MobclickAgent.onEvent(getActivity(), "rl_lottery");
			break;
		case R.id.rl_invitefriends://好友分享
			getActivity().startActivity(
					new Intent(getActivity(), ShareFriendActivity.class));
			MobclickAgent.onEvent(getActivity(), "rl_invitefriends");
			break;
		case R.id.rl_open_sharefragment://跳转分享
			((NewMainActivity) getActivity()).showEarnFragment("2");
			((NewMainActivity) getActivity()).updateTabStatus(1);
			break;
		}
	}
	/**
	 * 开启铃
	 */
	public void startBellAnim() {
		// Swings between -4 and 4 degrees around a pivot at half the width and 20% of the height;
		// CycleInterpolator(4) packs four swings into each 600 ms run, which repeats forever in
		// reverse after a 1.5 s start offset.
		RotateAnimation rotateAnimation = new RotateAnimation(-4f, 4f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.2f);
		rotateAnimation.setDuration(600);
		rotateAnimation.setInterpolator(new CycleInterpolator(4f));
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.REVERSE);
		rotateAnimation.setStartOffset(1500);
		iv_bell.startAnimation(rotateAnimation);
	}
	/**
	 * 关闭铃
	 */
	public void stopBellAnim() {
		// Cancels the endlessly repeating rotation started by startBellAnim and returns the bell
		// to its untransformed pose.
		iv_bell.clearAnimation();
	}
}
