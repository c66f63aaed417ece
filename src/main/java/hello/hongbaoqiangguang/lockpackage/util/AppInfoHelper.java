/*
 * Reports the running app's package name and first signing certificate, for the splash screen to
 * compare with EXPECTED_PACKAGE and EXPECTED_SIGN, and parses BIND_APP_DETAIL into a MarketModel;
 * each lookup turns failure into a fixed fallback instead of throwing.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Context;
import android.content.pm.PackageManager;

import hello.hongbaoqiangguang.lockpackage.data.impl.parser.MarketModelParser;
import hello.hongbaoqiangguang.lockpackage.vo.MarketModel;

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

	/** The signing certificate, "unsigned" when there is none. */
	public static String getAppSign(Context context) {
		try {
			// Only the first certificate is taken, as a hex string; a missing package or an empty
			// signature array lands in the catch.
			return context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
		} catch (Exception e) {
			return "unsigned";
		}
	}

	/** The offered app's detail, null when there is none. */
	public static MarketModel getMarketModel(Context context) {
		try {
			// A new parser on every call; any parse exception becomes null, so callers must check
			// for it.
			return new MarketModelParser().parse(BIND_APP_DETAIL);
		} catch (Exception e) {
			return null;
		}
	}
}
