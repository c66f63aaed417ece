package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import hello.hongbaoqiangguang.lockpackage.data.impl.parser.MarketModelParser;
import hello.hongbaoqiangguang.lockpackage.vo.MarketModel;

import java.security.MessageDigest;

/**
 * The package/signature identity check of the splash screen and the detail of the app it then
 * offers. The maker's package, signature and detail are not in this tree: they stay blank, so
 * the check never passes.
 */
public class AppInfoHelper {
	public static final String EXPECTED_PACKAGE = "";
	public static final String EXPECTED_SIGN = "";
	private static final String BIND_APP_DETAIL = "";

	public static String getAppPackage(Context context) {
		return context.getPackageName();
	}

	/** MD5 (hex) of the first signing certificate, "" when there is none. */
	public static String getAppSign(Context context) {
		try {
			Signature[] signs = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			if (signs == null || signs.length == 0) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(signs[0].toByteArray())) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** The offered app's detail, null when there is none. */
	public static MarketModel getMarketModel(Context context) {
		try {
			return new MarketModelParser().parse(BIND_APP_DETAIL);
		} catch (Exception e) {
			return null;
		}
	}
}
