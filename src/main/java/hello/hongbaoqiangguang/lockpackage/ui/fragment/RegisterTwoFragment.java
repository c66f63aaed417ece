/*
 * Second registration step: it shows the phone from the "phone" argument, starts a
 * CaptchaCountdown on the time label, and posts the typed code with xverify "2". On status 1 it
 * swaps in RegisterThreeFragment and hands the same phone on; on any other status it toasts the
 * server message. The countdown made in onCreateView is released in onDestroyView, which ties its
 * lifetime to the view.
 */
package hello.hongbaoqiangguang.lockpackage.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.ui.RegisterActivity;
import hello.hongbaoqiangguang.lockpackage.util.CaptchaCountdown;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;
import hello.hongbaoqiangguang.util.UiUtil;

import org.json.JSONObject;

/**
 * 注册页面第二步
 * 
 * */
public class RegisterTwoFragment extends Fragment {
	@ViewInject(R.id.checkcode)
	private EditText checkcodeEdit;
	@ViewInject(R.id.submit_checkcode)
	private Button submitcheckcodeButton;
	@ViewInject(R.id.phone)
	private TextView phoneTextView;
	@ViewInject(R.id.time)
	private TextView timeText;
	
	private CaptchaCountdown captchaCountdown;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_register_two, null);
		ViewUtils.inject(this, view);
		// append keeps the label's layout text and adds the phone after it.
		phoneTextView.append(getArguments().getString("phone"));// 手机号码

		// Runs on every view creation, so recreating the view restarts the countdown with a new
		// object.
		timeStart();

		return view;
	}

	private void timeStart() {
		
		captchaCountdown = new CaptchaCountdown(timeText);
		captchaCountdown.start();
	}

	/**
	 * 提交验证码
	 * 
	 * */
	@OnClick(R.id.submit_checkcode)
	public void onSubmitCheckcodeClick(View view) {
		
		String[] names = {"xphone","xverify","xrandnum"};
		// The code goes out as typed with no local check, so an empty field is still sent.
		String[] values = {getArguments().getString("phone"),"2", checkcodeEdit.getText().toString()};
		

		HttpApiProvider.getHttpApi().postForm(names, values, "http://api.example/zcs3.0/register.php", new BaseCallback() {
			@Override
			public void onSuccess(Object result) {
				// Same guard as in step three: a reply that arrives after detaching is dropped.
				if (getActivity() == null) {
					return; // 已离开注册页面
				}
				UiUtil.printLog(result);
				try {
					if (result != null) {
						if (result != null && result.toString().trim().length() > 0) {
							JSONObject object=new JSONObject(result.toString());
							// Success only logs the message, while the failure branch also shows
							// it in a toast.
							if(object.getInt("status")==1){
								jumpToThree();
								LogUtils.i(object.getString("message"));
							}else{
								LogUtils.i(object.getString("message"));
								ToastUtil.showMessage(getActivity(), object.getString("message"));

							}
							
						}
					} 
				} catch (Exception e) {
					LogUtils.e(e.toString());
					Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
			
	}

	/**
	 * 进入下一步设定密码
	 * */
	final	void jumpToThree() {
		((RegisterActivity) getActivity()).showStepThree();

		RegisterThreeFragment stepThreeFragment = new RegisterThreeFragment();
		Bundle bundle = new Bundle();
		// The phone is passed on from this fragment's own arguments, not read from any field.
		bundle.putString("phone", getArguments().getString("phone"));
		UiUtil.printLog(getArguments().getString("phone"));
		stepThreeFragment.setArguments(bundle);
		// There is no addToBackStack, so the Back key does not return to code entry.
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content, stepThreeFragment).commit();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Guards the case where onDestroyView runs without timeStart having set the field.
		if (captchaCountdown != null) {
			captchaCountdown.release();
		}
	}

	
}
