/*
 * Shows the signed-in user's profile screen. After the layout is inflated and its views injected,
 * it fills the rows from values cached in AppConstants, then asks the server for fresh profile
 * data and overwrites both the rows and those shared fields. Taps on the rows open the matching
 * edit screens. The avatar opens the system image picker, whose result is turned into a file path
 * and uploaded. Logout clears the stored uid before returning to the login screen.
 */
package hello.hongbaoqiangguang.lockpackage.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import hello.hongbaoqiangguang.MyApplication;
import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.lockpackage.data.network.HttpApiProvider;
import hello.hongbaoqiangguang.lockpackage.net.client.BaseCallback;
import hello.hongbaoqiangguang.lockpackage.ui.AboutActivity;
import hello.hongbaoqiangguang.lockpackage.ui.BindEmailActivity;
import hello.hongbaoqiangguang.lockpackage.ui.LoginActivity;
import hello.hongbaoqiangguang.lockpackage.ui.UnBindEmailActivity;
import hello.hongbaoqiangguang.lockpackage.ui.UpdatePasswordActivity;
import hello.hongbaoqiangguang.lockpackage.ui.UpdatePhone1Activity;
import hello.hongbaoqiangguang.lockpackage.ui.base.BaseFragment;
import hello.hongbaoqiangguang.lockpackage.ui.service.LockService;
import hello.hongbaoqiangguang.lockpackage.ui.view.CircleImageView;
import hello.hongbaoqiangguang.lockpackage.ui.view.ListItemRelativeLayout;
import hello.hongbaoqiangguang.lockpackage.util.AppConstants;
import hello.hongbaoqiangguang.lockpackage.util.AppUtils;
import hello.hongbaoqiangguang.lockpackage.util.HttpClientProvider;
import hello.hongbaoqiangguang.lockpackage.util.PrefsHelper;
import hello.hongbaoqiangguang.lockpackage.util.ToastUtil;

public class FragmentUserCenter extends BaseFragment {

	private View contentView;
	@ViewInject(R.id.ll_common_title_content)
	private View ll_common_title_content;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.lirl_phone)
	ListItemRelativeLayout lirl_phone;
	@ViewInject(R.id.lirl_password)
	private ListItemRelativeLayout lirl_password;
	@ViewInject(R.id.lirl_email)
	ListItemRelativeLayout lirl_email;
	@ViewInject(R.id.lirl_about)
	private ListItemRelativeLayout lirl_about;
	@ViewInject(R.id.iv_left_icon)
	private ImageView iv_left_icon;
	@ViewInject(R.id.iv_user_icon)
	CircleImageView iv_user_icon;

	/**
	 * Built in initData and reused by startLockService and stopLockService, so both need
	 * onCreateView to have run first; until then the field is null.
	 */
	private Intent lockServiceIntent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.activity_usercenter, null);
		// Injection must happen before initData, which reads the annotated view fields; without it
		// those fields are still null.
		ViewUtils.inject(this, contentView);
		initData();
		return contentView;
	}

	private void initData() {
		lockServiceIntent = new Intent(getActivity(), LockService.class);
		tv_title.setText("个人中心");
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		ll_common_title_content.setBackgroundResource(android.R.color.transparent);

		// Cached values are shown first so the rows are not blank while the profile request below
		// is in flight.
		lirl_phone.setRightText(AppConstants.phone);
		if (AppConstants.userEmail != null && !"".equals(AppConstants.userEmail)) {
			lirl_email.setRightText(AppConstants.userEmail); // 设置邮箱
		}

		// 显示设置的版本号
		lirl_about.setRightText("v" + AppUtils.getAppVersion(getActivity()));
		if (!TextUtils.isEmpty(AppConstants.avatarUrl)) {
			HttpClientProvider.getBitmapUtils(getActivity()).display(iv_user_icon, AppConstants.avatarUrl,
					HttpClientProvider.getDisplayConfig(getActivity()));
		}

		// Only status "1" updates the screen; any other status shows the server's message, and a
		// malformed body is only printed to the log.
		HttpApiProvider.getHttpApi().postForm(new String[] { "uid" }, new String[] { AppConstants.uid },
				"http://api.example/zcs3.0/ucenter.php", new BaseCallback() {

					@Override
					public void onSuccess(Object result) {
						LogUtils.i("服务返回的是：" + result);
						try {
							JSONObject object = new JSONObject(result.toString());
							if ("1".equals(object.getString("status"))) {
								JSONObject dataObject = object.getJSONObject("data");
								String userPhone = dataObject.getString("phone");
								String email = dataObject.getString("email");
								String emailStatus = dataObject.getString("email_status");
								String avatar = dataObject.getString("avatar");
								lirl_phone.setRightText(userPhone);
								AppConstants.phone = userPhone;
								AppConstants.userEmail = email;
								// email_status picks one of three states: "1" shows the address,
								// "-1" stores the pending label, and any other value stores the
								// unbound label. The labels are also written into
								// AppConstants.userEmail, and onClick compares the email row
								// against exactly these strings.
								if ("1".equals(emailStatus)) {
									// Under status "1" an empty address leaves the row text
									// unchanged, although AppConstants.userEmail was already set
									// to it above.
									if (email != null && !"".equals(email)) {
										lirl_email.setRightText(email); // 设置邮箱
									}
								} else if ("-1".equals(emailStatus)) { // 待验证状态
									lirl_email.setRightText("验证中");
									AppConstants.userEmail = "验证中";
								} else { // 未绑定
									lirl_email.setRightText("未绑定");
									AppConstants.userEmail = "未绑定";
								}

								// 获取并显示用户头像
								if (avatar == null || "".equals(avatar)) {
									iv_user_icon.setImageResource(R.drawable.avatar);
									HttpClientProvider.getBitmapUtils(getActivity())
											.clearCache(AppConstants.avatarUrl);
									HttpClientProvider.getBitmapUtils(getActivity())
											.clearDiskCache(AppConstants.avatarUrl);
									HttpClientProvider.getBitmapUtils(getActivity())
											.clearMemoryCache(AppConstants.avatarUrl);
									AppConstants.avatarUrl = null;
								} else {
									// The URL is also saved in preferences under "avatar", so it
									// is kept outside the in-memory AppConstants field.
									AppConstants.avatarUrl = avatar;
									PrefsHelper.getInstance(getActivity()).putString("avatar",
											AppConstants.avatarUrl);
									HttpClientProvider.getBitmapUtils(getActivity()).display(iv_user_icon,
											AppConstants.avatarUrl);
								}
							} else {
								ToastUtil.showToast(MyApplication.context, object.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@OnClick({ R.id.iv_user_icon, R.id.tv_user_icon_title, R.id.lirl_phone, R.id.lirl_password, R.id.lirl_email,
			R.id.lirl_about, R.id.btn_loginout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_user_icon:
		case R.id.tv_user_icon_title:
			// The picker result comes back in onActivityResult under RESULT_LOAD_IMAGE; if no app
			// handles ACTION_PICK, the exception is caught and a toast shown instead.
			try {
				Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, RESULT_LOAD_IMAGE);
			} catch (Exception e) {
				Toast.makeText(MyApplication.context, "找不到能够打开[图像]的系统程序", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			break;
		case R.id.lirl_phone:
			startActivity(new Intent(getActivity(), UpdatePhone1Activity.class));
			break;
		case R.id.lirl_password:
			startActivity(new Intent(getActivity(), UpdatePasswordActivity.class));
			break;
		case R.id.lirl_email:
			// 判断当前邮箱的绑定状态 未绑定或验证中：进入绑定页面， 已绑定：进入取消绑定页面
			if ("未绑定".equals(lirl_email.getRightText()) || "验证中".equals(lirl_email.getRightText())) { // 进入绑定页面
				startActivity(new Intent(getActivity(), BindEmailActivity.class));
			} else {
				startActivity(new Intent(getActivity(), UnBindEmailActivity.class));
			}
			break;
		case R.id.lirl_about:
			startActivity(new Intent(getActivity(), AboutActivity.class));
			break;
		case R.id.btn_loginout:
			loginOut();
			break;
		default:
			break;
		}
	}

	/**
	 * 退出登录
	 */
	private void loginOut() {
		// The logout request identifies the user by the cached phone number, not the uid.
		HttpApiProvider.getHttpApi().postForm(new String[] { "xphone" },
				new String[] { AppConstants.phone }, "http://api.example/zcs3.0/xlogout.php",
				new BaseCallback() {

					@Override
					public void onSuccess(Object result) {
						try {
							LogUtils.i("服务器返回数据:" + result.toString());
							JSONObject response = new JSONObject(result.toString());
							// On success the uid is blanked both in preferences and in memory, and
							// loggedOut is set before the login screen starts and the host
							// activity finishes; the server message is toasted whatever the
							// status.
							if ("1".equals(response.getString("status"))) {
								PrefsHelper.getInstance(getActivity()).putString(AppConstants.UID_KEY, "");
								AppConstants.uid = "";
								AppConstants.loggedOut = true;
								startActivity(new Intent(getActivity(), LoginActivity.class));
								getActivity().finish();
							}
							ToastUtil.showToast(MyApplication.context, response.getString("message"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Request code passed to startActivityForResult and checked in onActivityResult; the two uses
	 * only have to match.
	 */
	private static final int RESULT_LOAD_IMAGE = 0;

	private void uploadAvatar(String path) {
		// The upload runs through a callback; this toast only marks the start, and the outcome is
		// reported by the server's message toast.
		ToastUtil.showToast(getActivity(), "正在上传...");
		HttpApiProvider.getHttpApi().uploadImage("http://api.example/zcs3.0/avatar.php", path, new BaseCallback() {

			@Override
			public void onSuccess(Object result) {
				try {
					LogUtils.i("服务器返回：" + result);
					JSONObject response = new JSONObject(result.toString());
					if ("1".equals(response.getString("status"))) {

						// Memory and disk cache entries for the returned URL are cleared before
						// display, so if the same URL now points to the new image, the old picture
						// is not served from cache.
						HttpClientProvider.getBitmapUtils(getActivity()).clearCache(response.getString("avatar"));
						HttpClientProvider.getBitmapUtils(getActivity()).clearDiskCache(response.getString("avatar"));
						HttpClientProvider.getBitmapUtils(getActivity()).clearMemoryCache(response.getString("avatar"));

						HttpClientProvider.getBitmapUtils(getActivity()).display(iv_user_icon, response.getString("avatar"));

					}
					ToastUtil.showToast(MyApplication.context, response.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a missing data intent is ignored silently; only a successful result
		// for this request code is processed.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
			try {
				Uri selectedImage = data.getData();
				// filePathColumn定义所要返回的数据库字段，这儿返回图片的路径字段。
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				// 获取当前Activity的内容解析者对象
				Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null,
						null);
				// 获取游标的第一个，获取图片文件路径
				String picturePath;
				// The cursor is closed in finally even if reading the row throws; the exception
				// then reaches the outer catch, which shows the failure toast without calling
				// uploadAvatar.
				try {
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					picturePath = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}
				LogUtils.i("filePath:" + picturePath);
				uploadAvatar(picturePath);
			} catch (Exception e) {
				ToastUtil.showToast(MyApplication.context, "头像上传失败");
				e.printStackTrace();
			}
		}
	}

	// 停止加锁服务
	public void stopLockService() {
		// Uses the intent built in initData, so the fragment must have created its view and still
		// be attached to an activity.
		getActivity().stopService(lockServiceIntent);
	}

	// 开启加锁服务
	public void startLockService() {
		// Shares one intent with stopLockService, so starting and stopping address the same
		// LockService component.
		getActivity().startService(lockServiceIntent);
	}

}
