/*
 * Detail record filled through setters, for instance by MarketModelParser from text. Only logo,
 * appName, link and appPackageName have getters, so the other fields are stored but cannot be read
 * back through this class.
 */
package hello.hongbaoqiangguang.lockpackage.vo;

/**
 * Detail of an app offered for download (compare autodownbindapp.AppDetailModel).
 */
public class MarketModel {
	private int id;
	private String logo;
	private String appName;
	private int appSize;
	private String link;
	/**
	 * A long, unlike the int id, appSize and sdkVersion, so a version code beyond int range is
	 * kept whole.
	 */
	private long versionCode;
	private String versionName;
	private String appPackageName;
	private int sdkVersion;
	/**
	 * The standby MD5 and link are set as a pair of strings; nothing here checks one against the
	 * other.
	 */
	private String standbyMd5;
	private String standbyLink;
	private String recommend;
	private String screenImg;
	private String language;
	private String typeName;
	private String introduction;
	private boolean isShowNotifyBar;
	private int realDownState;

	public void setId(int id) { this.id = id; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public void setAppSize(int appSize) { this.appSize = appSize; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
	public void setVersionCode(long versionCode) { this.versionCode = versionCode; }
	public void setVersionName(String versionName) { this.versionName = versionName; }
	public String getAppPackageName() { return appPackageName; }
	public void setAppPackageName(String appPackageName) { this.appPackageName = appPackageName; }
	public void setSdkVersion(int sdkVersion) { this.sdkVersion = sdkVersion; }
	public void setStandbyMd5(String standbyMd5) { this.standbyMd5 = standbyMd5; }
	public void setStandbyLink(String standbyLink) { this.standbyLink = standbyLink; }
	public void setRecommend(String recommend) { this.recommend = recommend; }
	public void setScreenImg(String screenImg) { this.screenImg = screenImg; }
	public void setLanguage(String language) { this.language = language; }
	public void setTypeName(String typeName) { this.typeName = typeName; }
	public void setIntroduction(String introduction) { this.introduction = introduction; }
	/**
	 * The setter keeps the is prefix of the field name.
	 */
	public void setIsShowNotifyBar(boolean isShowNotifyBar) { this.isShowNotifyBar = isShowNotifyBar; }
	public void setRealDownState(int realDownState) { this.realDownState = realDownState; }
}
