/*
 * Process-wide holder of the ServiceConnection and DownService that a screen stores when it binds,
 * so another screen can reach the same service. startDownload builds a fixed apk task and queues
 * it on that service, and does nothing until a service has been set.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.ServiceConnection;

import com.lockscreen.down.DownloadTask;
import com.lockscreen.down.service.DownService;

/**
 * The DownService binding shared by the main screen and the web screen.
 */
public class DownloadServiceHolder {
	/** The lock-screen app that startDownload fetches: the bind app of res/raw/bind_app_detail.json. */
	static final String LOCK_APP_PACKAGE = "com.anroid.mylockscreen";
	static final String LOCK_APP_URL = "http://app.example/zcs3.0/bindapp.apk";

	private static DownloadServiceHolder instance;
	/**
	 * Only stored here; the holder itself neither binds nor unbinds.
	 */
	private ServiceConnection connection;
	private DownService service;

	public static synchronized DownloadServiceHolder getInstance() {
		if (instance == null) {
			instance = new DownloadServiceHolder();
		}
		return instance;
	}

	public ServiceConnection getConnection() {
		return connection;
	}

	public void setConnection(ServiceConnection connection) {
		this.connection = connection;
	}

	/** Null until a screen has bound the service. */
	public DownService getDownService() {
		return service;
	}

	public void setDownService(DownService service) {
		this.service = service;
	}

	public void setService(DownService service) {
		setDownService(service);
	}

	/** Queues the lock-screen app's apk into DOWNLOAD_DIR on the bound service. */
	public void startDownload() {
		// Before any setDownService, the request is dropped silently rather than queued.
		if (service == null) {
			return;
		}
		DownloadTask task = new DownloadTask();
		// The id and the package are both the package name, so the task is keyed by package.
		task.setId(LOCK_APP_PACKAGE);
		task.setPackageName(LOCK_APP_PACKAGE);
		task.setTitle("招财锁");
		task.setExtension(".apk");
		task.setSavePath(AppConstants.DOWNLOAD_DIR);
		// The file name is the package name plus ".apk", saved under DOWNLOAD_DIR.
		task.setFileName(LOCK_APP_PACKAGE + task.getExtension());
		task.setUrl(LOCK_APP_URL);
		service.addDownload(task);
	}
}
