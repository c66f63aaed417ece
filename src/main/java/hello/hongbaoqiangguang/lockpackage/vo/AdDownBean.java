/*
 * Holds a task app's id, package, title and download URL, plus a memo for sign-in tasks and a
 * download id set later. The two constructors take the same values in different orders, and
 * several parameters are accepted but not stored.
 */
package hello.hongbaoqiangguang.lockpackage.vo;

/**
 * A task app that the web page asks to download or open.
 */
public class AdDownBean {
	private String id;
	private String packagename;
	private String title;
	private String downloadUrl;
	private String memo;
	private String did;
	private String options;

	/** A download task (JSinterface.clickDownload). */
	public AdDownBean(String id, String packagename, String title, String desc, String icon, String downloadUrl,
			String downtype, String appSize, String commentState) {
		// Only id, packagename, title and downloadUrl are kept; desc, icon, downtype, appSize and
		// commentState are dropped.
		this.id = id;
		this.packagename = packagename;
		this.title = title;
		this.downloadUrl = downloadUrl;
	}

	/** A sign-in task (JSinterface.signclickDownload); memo is the hint shown when the app runs. */
	public AdDownBean(String id, String title, String desc, String icon, String packagename, String downloadUrl,
			String appSize, String memo, String commentState, String downtype, String versionCode) {
		// Reorders the arguments for the other constructor; versionCode is not kept.
		this(id, packagename, title, desc, icon, downloadUrl, downtype, appSize, commentState);
		this.memo = memo;
	}

	public String getId() {
		return id;
	}

	/** The sign-in task's id. */
	public String getBbt_id() {
		return id;
	}

	public String getPackagename() {
		return packagename;
	}

	public String getFileName() {
		// Returns title; no separate file name is stored.
		return title;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getMemo() {
		return memo;
	}

	/** The download id that down.php hands out. */
	public String getDid() {
		// Null until setDid is called; TaskAppMonitor treats null as a sign-in task.
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public void setOptions(String options) {
		// Written only; nothing here reads options back.
		this.options = options;
	}
}
