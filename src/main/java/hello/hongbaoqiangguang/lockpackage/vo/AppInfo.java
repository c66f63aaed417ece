/*
 * Plain holder of an installed app's label, package and version, with public fields and no
 * behaviour.
 */
package hello.hongbaoqiangguang.lockpackage.vo;

/**
 * An installed app.
 */
public class AppInfo {
	public String appName;
	public String packageName;
	public String versionName;
	public int versionCode;
}
