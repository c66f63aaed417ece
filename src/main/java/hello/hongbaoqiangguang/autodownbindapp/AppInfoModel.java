package hello.hongbaoqiangguang.autodownbindapp;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 安装程序实体类
 */
public class AppInfoModel implements Serializable
{
    /**程序名称*/
    private String appName;

    /**粗格式程序大小*/
    private String showSize;

    /**程序包名*/
    private String packageName;

    private long installDate;

    private String versionName;

    private long versionCode;

    private boolean systemApp;

    /**是否安装在SD卡*/
    private boolean installedOnSd;

    /**程序大小*/
    private double appSize;

    /**apk存储路径*/
    private String fileDir;

    /**源文件对应的MD5值*/
    private String sourceMd5;

    private long memorySize;

    /**application图标*/
    private transient Drawable appIcon;

    /**
     * Free slot for caller data; not part of equality or hashing.
     */
    private Object tag;

    public Drawable getAppIcon()
    {
        return appIcon;
    }

    public void setAppIcon(final Drawable appIcon)
    {
        this.appIcon = appIcon;
    }

    public String getAppName()
    {
        return appName;
    }

    public void setAppName(final String appName)
    {
        this.appName = appName;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public void setPackageName(final String packageName)
    {
        this.packageName = packageName;
    }

    public double getAppSize()
    {
        return appSize;
    }

    public void setAppSize(final double appSize)
    {
        this.appSize = appSize;
    }

    public long getInstallDate()
    {
        return installDate;
    }

    public void setInstallDate(final long installDate)
    {
        this.installDate = installDate;
    }

    public String getVersionName()
    {
        return versionName;
    }

    public void setVersionName(final String versionName)
    {
        this.versionName = versionName;
    }

    public long getVersionCode()
    {
        return versionCode;
    }

    public void setVersionCode(final long versionCode)
    {
        this.versionCode = versionCode;
    }

    public boolean isSystemApp()
    {
        return systemApp;
    }

    public void setSystemApp(final boolean systemApp)
    {
        this.systemApp = systemApp;
    }

    public boolean isInstalledOnSd()
    {
        return installedOnSd;
    }

    public void setInstalledOnSd(final boolean installedOnSd)
    {
        this.installedOnSd = installedOnSd;
    }

    public String getShowSize()
    {
        // Worked out once from appSize and cached; a later setAppSize keeps the old text until
        // setShowSize(null) is called. A size of 0 caches an empty string.
        if (showSize == null)
        {
            showSize = FormatUtils.formatSize(getAppSize());
        }
        return showSize;
    }

    public void setShowSize(final String showSize)
    {
        this.showSize = showSize;
    }

    public Object getTag()
    {
        return tag;
    }

    public void setTag(final Object tag)
    {
        this.tag = tag;
    }

    public String getFileDir()
    {
        return fileDir;
    }

    public void setFileDir(final String fileDir)
    {
        this.fileDir = fileDir;
    }

    public String getSourceMd5()
    {
        return sourceMd5;
    }

    public void setSourceMd5(final String sourceMd5)
    {
        this.sourceMd5 = sourceMd5;
    }

    public long getMemorySize()
    {
        return memorySize;
    }

    public void setMemorySize(final long memorySize)
    {
        this.memorySize = memorySize;
    }

    /**
     * Equal when package name and version code both match, nulls matching nulls; name, size,
     * paths, icon and tag are ignored. hashCode uses the same two fields.
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        AppInfoModel that = (AppInfoModel) obj;

        if (versionCode != that.versionCode)
            return false;
        if (packageName != null ? !packageName.equals(that.packageName) : that.packageName != null)
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = packageName != null ? packageName.hashCode() : 0;
        // Folds the 64-bit versionCode into 32 bits the same way Long.hashCode does.
        result = 31 * result + (int) (versionCode ^ (versionCode >>> 32));
        return result;
    }

    @Override
    public String toString()
    {
        // Reads showSize directly, so it prints null until getShowSize or setShowSize has filled
        // it.
        return "MyAppInfoModel{" + "appName='" + appName + '\'' + ", appPackageName='" + packageName + '\''
                + ", appSize=" + appSize + ", showSize='" + showSize + '\'' + ", installDate=" + installDate
                + ", appIcon=" + appIcon + ", versionName='" + versionName + '\'' + ", versionCode=" + versionCode
                + ", isSystemApp=" + systemApp + ", isInstallSD=" + installedOnSd + ", fileDir='" + fileDir + '\''
                + ", sourceMd5='" + sourceMd5 + '\'' + ", memorySize=" + memorySize + ", tag=" + tag + '}';
    }
}
