/*
 * Gathers device, network, build and manifest fields into a fixed-order map and a URL-encoded
 * query string for requests. One instance per process holds the application context. Each getter
 * reads live system state on every call, and most return an empty string instead of null or an
 * exception. Only uid comes from shared state, AppConstants.uid.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device fields that every request to the app's server carries.
 */
public class DeviceInfo {
	private static DeviceInfo instance;
	private final Context context;

	private DeviceInfo(Context context) {
		// Holding the application context keeps the singleton from pinning an activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so that concurrent first calls create a single instance; the context passed on
	 * later calls is ignored.
	 */
	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		return instance;
	}

	/** Nothing in the app stores a token. */
	public String getToken() {
		return "";
	}

	public String getDeviceId() {
		// ANDROID_ID from secure settings; null becomes an empty string.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public String getMacAddress() {
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// A missing permission or manager throws inside the try and ends as an empty string,
			// as a null address does.
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public String getSubscriberId() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Without the phone-state permission, the SecurityException is caught and an empty
			// string is returned.
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	/** 0 offline, 1 wifi, 2 mobile or other. */
	public int getNetworkTypeCode() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A missing manager, no active network and a network that is not connected all count as
		// offline.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any connected type other than wifi, ethernet included, reports 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public String getNetworkType() {
		return String.valueOf(getNetworkTypeCode());
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getBrand() {
		return Build.BRAND;
	}

	public String getOsRelease() {
		return Build.VERSION.RELEASE;
	}

	public String getSdkVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public String getChannel() {
		return metaData("UMENG_CHANNEL");
	}

	public String getAppKey() {
		return metaData("UMENG_APPKEY");
	}

	/** A value of the manifest's application meta-data, "" when absent. */
	private String metaData(String name) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Read with get and String.valueOf, so a numeric meta-data value still comes back as
			// text.
			return meta == null || meta.get(name) == null ? "" : String.valueOf(meta.get(name));
		} catch (Exception e) {
			return "";
		}
	}

	public String getVersionCode() {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			return "";
		}
	}

	public String getVersionName() {
		return AppUtils.getVersionName(context);
	}

	public String getScreenResolution() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// For example 1080*1920, width first in the current orientation.
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** The fields by the names the server and the web pages use. */
	public Map<String, String> getParamMap() {
		// LinkedHashMap keeps insertion order, so the query string lists the fields in exactly
		// this order.
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("uid", AppConstants.uid);
		map.put("token", getToken());
		// The server's names differ from the getters: ximei carries the ANDROID_ID and ximsi the
		// subscriber id.
		map.put("ximei", getDeviceId());
		map.put("xwifimac", getMacAddress());
		map.put("xnettype", getNetworkType());
		map.put("xphonemodel", getModel());
		map.put("xchannel", getChannel());
		map.put("xversioncode", getVersionCode());
		map.put("xversionname", getVersionName());
		map.put("ximsi", getSubscriberId());
		map.put("xosversion", getOsRelease());
		map.put("xbrand", getBrand());
		map.put("xresolution", getScreenResolution());
		map.put("api_level", getSdkVersion());
		return map;
	}

	/** getParamMap as a query string, without a leading "?" or "&". */
	public String buildFullQuery() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : getParamMap().entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Values are URL-encoded as UTF-8, so a model "A B" becomes "A+B"; keys are
				// appended unchanged.
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			// Any exception, such as a null value reaching encode, ends the loop, and the pairs
			// built so far are returned.
			e.printStackTrace();
		}
		return sb.toString();
	}
}
