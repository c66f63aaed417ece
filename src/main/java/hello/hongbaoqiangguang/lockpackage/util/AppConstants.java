/*
 * Process-wide shared state: storage paths fixed at class load, PrefsHelper key names, and mutable
 * statics for session, download tasks and lock-screen flags that any screen or thread reads and
 * writes directly, with no locking.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.os.Environment;

import hello.hongbaoqiangguang.lockpackage.vo.AdDownBean;

import java.util.HashMap;
import java.util.Map;

public class AppConstants {

	/* directories, each ending in "/" */
	public static final String SD_ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/";
	/**
	 * Derived from SD_ROOT_DIR once at class load, so a later change of the storage root is not
	 * picked up.
	 */
	public static final String DOWNLOAD_DIR = SD_ROOT_DIR + "hongbaoqiangguang/download/";
	public static final String CACHE_IMAGE_DIR = SD_ROOT_DIR + "hongbaoqiangguang/cache/";
	public static final String DOWN_IMAGE_BG_DIR = SD_ROOT_DIR + "hongbaoqiangguang/lockbg/";

	/* PrefsHelper keys */
	public static final String UID_KEY = "uid";
	public static final String PHONE_KEY = "phone";
	public static final String FIRST_OPEN_KEY = "first_open";

	/* download tasks by package name: adDownMap until rewarded, adDownMapBackup for the install receiver */
	public static Map<String, AdDownBean> adDownMap = new HashMap<String, AdDownBean>();
	/**
	 * Both are plain HashMaps keyed by package name; TaskAppMonitor reads adDownMap, and the
	 * report callbacks remove the entry when the server accepts a report.
	 */
	public static Map<String, AdDownBean> adDownMapBackup = new HashMap<String, AdDownBean>();

	/* session: uid ("" when logged out), phone, email, avatar url */
	public static String uid = "";
	/**
	 * uid is sent as the uid field of every DeviceInfo parameter map.
	 */
	public static String phone = "";
	public static String userEmail;
	public static String avatarUrl;

	/* first open, lock switch, bell count, logged out since start */
	public static boolean firstOpen = true;
	public static boolean lockEnabled = true;
	public static int bellCount;
	public static boolean loggedOut;
}
