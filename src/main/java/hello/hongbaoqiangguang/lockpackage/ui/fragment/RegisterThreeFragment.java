/*
 * Final registration step: it checks the password pair, then posts phone, password, repeat and
 * invitation code with xverify "3". On status 1 it stores the account, starts LockADService, opens
 * NewMainActivity and finishes the host. The phone comes only from the "phone" argument that
 * RegisterTwoFragment.jumpToThree sets, so the fragment must be created with those arguments. The
 * focus handler gives early warnings, while the click handler repeats the same checks silently
 * before sending.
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
import com.lidroid.xutils.view.annotation.event.OnFocusChange;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.ui.NewMainActivity;
import hello.hongbaoqiangguang.lockpackage.ui.service.LockADService;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.InputValidator;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;
import hello.hongbaoqiangguang.util.UiUtil;

import org.json.JSONObject;

/**
 * 第三步输入密码确认
 * 
 * */
public class RegisterThreeFragment extends Fragment {
	@ViewInject(R.id.inputpassword)
	private EditText passwordEditText;
	@ViewInject(R.id.repeatpassword)
	private EditText repeatpassEditText;
	@ViewInject(R.id.invitationcode)
	private EditText invitationEditText;
	@ViewInject(R.id.over_register)
	private Button overregisterButton;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_register_three, null);
		ViewUtils.inject(this, view);

		return view;
	}

	@OnFocusChange(R.id.repeatpassword)
	public void checkPasswords(View view, boolean hasFocus) {
		// Runs as the repeat field gains focus. The mismatch warning is skipped while that field
		// is empty, but the format check of the first password always runs, so both toasts can
		// appear together.
		if (hasFocus) {
			if (repeatpassEditText.length() > 0 && !repeatpassEditText.getText().toString()
					.equals(passwordEditText.getText().toString())) {
				ToastUtil.showMessage(getActivity(), "您输入的两次密码不一致");
			}
			if (!InputValidator.isValidPassword(passwordEditText.getText().toString())) {
				ToastUtil.showMessage(getActivity(), "密码格式不正确！");
			}
		}

	}

	/**
	 * 点击完成注册
	 * 
	 * */
	@OnClick(R.id.over_register)
	public void onOverRegisterClick(View view) {
		// If either check fails, the click does nothing and shows no message; feedback comes only
		// from the focus handler.
		if (InputValidator.isValidPassword(passwordEditText.getText().toString())) {
			if (repeatpassEditText.getText().toString()
					.equals(passwordEditText.getText().toString())) {
				// Five name/value pairs matched by index; the invitation code is sent even when
				// the field is empty.
				String[] names = {"xphone","xverify","xpassword","xpasswordok","xinvitationuid"};
				String[] values = {getArguments().getString("phone"),"3", passwordEditText.getText().toString(),repeatpassEditText.getText().toString(),invitationEditText.getText().toString()};
				HttpApiProvider.getHttpApi().postForm(names, values, "https://api.example/zcs3.0/register.php", new BaseCallback() {
					@Override
					public void onSuccess(Object result) {
						// The reply can arrive after the fragment has left its activity. Returning
						// here keeps the toasts and navigation below from using a null activity.
						if (getActivity() == null) {
							return; // 已离开注册页面
						}
						UiUtil.printLog(result);
						try {
							if (result != null) {
								if (result != null && result.toString().trim().length() > 0) {
									JSONObject object=new JSONObject(result.toString());
									if(object.getInt("status")==1){
										// The account is stored before the main screen starts and
										// this activity finishes.
										saveAccount(object.getString("uid"));
										Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
										getActivity().startActivity(new Intent(getActivity(),NewMainActivity.class));
										getActivity().finish();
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
	}
	/**
	 * 保存账号信息，模拟登录状态
	 * @param uid
	 */
	final void saveAccount(String uid){
		try {
			PrefsHelper.getInstance(getActivity()).putString(AppConstants.PHONE_KEY, getArguments().getString("phone"));
			PrefsHelper.getInstance(getActivity()).putString(AppConstants.UID_KEY, uid);
			AppConstants.uid=uid;
			AppConstants.phone=getArguments().getString("phone");
			// The service starts only after uid and phone are set in AppConstants.
			getActivity().startService(new Intent(getActivity(), LockADService.class));
		} catch (Exception e) {
			LogUtils.e(e.toString());
		}
		
	}

}
