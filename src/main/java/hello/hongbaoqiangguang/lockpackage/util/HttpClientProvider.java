/*
 * Lazily builds the shared clients on first use under the class lock; all the aliases return the
 * same objects, so settings changed through one are seen by every caller.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * The shared xUtils clients: one HttpUtils for requests and downloads, one BitmapUtils for images.
 */
public class HttpClientProvider {
	private static HttpUtils httpUtils;
	private static BitmapUtils bitmapUtils;
	private static BitmapDisplayConfig displayConfig;

	public static synchronized HttpUtils getHttpUtils() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		return httpUtils;
	}

	public static HttpUtils getDownloader() {
		return getHttpUtils();
	}

	public static synchronized BitmapUtils getBitmapUtils(Context context) {
		if (bitmapUtils == null) {
			// Uses the application context so the cached loader holds no activity; the context
			// passed on later calls is ignored.
			bitmapUtils = new BitmapUtils(context.getApplicationContext());
		}
		return bitmapUtils;
	}

	public static BitmapUtils getInstance(Context context) {
		return getBitmapUtils(context);
	}

	public static BitmapUtils getImageLoader(Context context) {
		return getBitmapUtils(context);
	}

	/**
	 * The context parameter is unused, and every caller gets the same default config object.
	 */
	public static synchronized BitmapDisplayConfig getDisplayConfig(Context context) {
		if (displayConfig == null) {
			displayConfig = new BitmapDisplayConfig();
		}
		return displayConfig;
	}

	public static BitmapDisplayConfig getDisplayOptions(Context context) {
		return getDisplayConfig(context);
	}
}
