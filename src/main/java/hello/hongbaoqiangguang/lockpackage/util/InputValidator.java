/*
 * Checks phone, password and email text with regular expressions; only the phone check also tells
 * the user, through a toast.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Context;

public class InputValidator {

	/** An 11-digit mainland mobile number; otherwise a toast says so. */
	public static boolean isValidPhone(String phone, Context context) {
		// Trimmed, then a 1 followed by ten more digits; null also fails and shows the toast, so
		// call this on the UI thread.
		if (phone != null && phone.trim().matches("1\\d{10}")) {
			return true;
		}
		ToastUtil.show(context, "请输入正确的手机号码");
		return false;
	}

	/** 6 to 16 characters without spaces. */
	public static boolean isValidPassword(String password) {
		// Not trimmed, so a leading space fails the check.
		return password != null && password.matches("\\S{6,16}");
	}

	public static boolean isValid(String password) {
		return isValidPassword(password);
	}

	public static boolean isValidEmail(String email) {
		return email != null && email.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}
