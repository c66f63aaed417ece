/*
 * Collects a phone number as the first registration step and posts it with the form field xverify
 * set to "1". On a JSON reply whose status is 1, it swaps in RegisterTwoFragment with the phone
 * under the argument key "phone". ViewUtils.inject in onCreateView binds both the annotated fields
 * and the @OnClick handlers, so every handler depends on it having run first. The go-login button
 * leaves registration by finishing the host activity and opening LoginActivity.
 */
package hello.hongbaoqiangguang.lockpackage.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.ui.LoginActivity;
import hello.hongbaoqiangguang.lockpackage.ui.RegisterActivity;
import hello.hongbaoqiangguang.lockpackage.util.InputValidator;

import org.json.JSONObject;

/**
 * 注册页面第一步
 * 
 * */

public class RegisterOneFragment extends Fragment {
	@ViewInject(R.id.register_userphone)
	private EditText register_userphone_edit;
	@ViewInject(R.id.submit_register)
	private Button submit_register_button;
	@ViewInject(R.id.go_login)
	private Button go_login_button;

	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_register_one, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@OnClick(R.id.submit_register)
	public void onSubmitRegisterClick(View view) {
		
		// No request is sent unless InputValidator accepts the typed phone; the text is read again
		// below for the form value.
		if (InputValidator.isValidPhone(register_userphone_edit.getText().toString(), getActivity())) {

			// names and values are parallel arrays paired by index; steps two and three post to
			// the same path with xverify "2" and "3".
			String[] names = {"xphone","xverify"};
			String[] values = {register_userphone_edit.getText().toString(),"1"};
			HttpApiProvider.getHttpApi().postForm(names, values, "http://api.example/zcs3.0/register.php", new BaseCallback() {
				@Override
				public void onSuccess(Object result) {
					try {
						if (result != null) {
							// A blank or whitespace-only reply does nothing: no toast and no
							// navigation.
							if (result != null && result.toString().trim().length() > 0) {
								JSONObject object=new JSONObject(result.toString());
								// A missing or non-numeric status throws, and the catch below
								// shows the exception text instead of a server message.
								if(object.getInt("status")==1){
									jumpToTwo();
									Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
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

	}

	/**
	 * 跳到第二步填写验证码
	 * */
	public void jumpToTwo() {
		((RegisterActivity) getActivity()).showStepTwo();
		// The phone is read from the field again here, so step two gets whatever the field holds
		// when the reply arrives.
		RegisterTwoFragment stepTwoFragment = new RegisterTwoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("phone", register_userphone_edit.getText().toString());
		stepTwoFragment.setArguments(bundle);
		// replace removes step one from R.id.content, and with no addToBackStack the Back key does
		// not bring it back.
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content, stepTwoFragment).commit();
	}

	@OnClick(R.id.go_login)
	public void onGoLoginClick(View view) {
	
		// finish only schedules teardown, so getActivity() still returns the activity for the
		// startActivity call that follows.
		getActivity().finish();
		getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
	}

}
