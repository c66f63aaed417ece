package hello.hongbaoqiangguang.autodownbindapp;

/**
 * Detail record for one app. equals and hashCode come from AppInfoModel, so two details with the
 * same package name and version code are equal whatever their appId, mode, progress or selection.
 */
public class AppDetailModel extends AppInfoModel
{
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;
    public static final int KIND_7 = 7;
    public static final int KIND_8 = 8;
    public static final int KIND_9 = 9;
    public static final int KIND_10 = 10;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_6 = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_8 = 8;
    /**
     * MODE_NONE is 0; the mode field starts at MODE_1.
     */
    public static final int MODE_NONE = 0;
    /**应用ID*/
    private int appId;

    private int category;

    private int status = -1;

    private boolean downloading;
    
    /**链接*/
    private String link;

    /**图标链接*/
    private String logo;

    /**
     * state, mode, subType, progress and flags are public, so they can change without going
     * through the setters.
     */
    public int state;

    private String standbyMd5;

    private String standbyLink;

    private int score;

    /**SDK版本*/
    private int sdkVersion;

    private boolean visible;

    /**是否安装*/
    private boolean installed;

    public int mode = MODE_1;

    public int subType = 0;

    private String extraInfo = null;

    /**
     * Null until set; getScreenshots returns this same array, so changes made through it show up
     * here.
     */
    private String[] screenshots = null;

    public int progress;

    public int flags;

    private String recommend;

    private String screenImg;

    private String language;

    private String introduction;

    private String typeName;

    /**
     * 是否选中
     */
    private  boolean selected = false;

    /**
     * UI selection flag only; it takes no part in equality.
     */
    public  boolean isSelected() {
        return selected;
    }

    public  void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStatus(final int status)
    {
        this.status = status;
    }

    public void setDownloading(final boolean downloading)
    {
        this.downloading = downloading;
    }

    public int getAppId()
    {
        return appId;
    }

    public void setAppId(final int appId)
    {
        this.appId = appId;
    }

    public String getLogo()
    {
        return logo;
    }

    public String getLink()
    {
        return link;
    }

    public int getScore()
    {
        return score;
    }

    public void setLogo(final String logo)
    {
        this.logo = logo;
    }

    public String getStandbyMd5()
    {
        return standbyMd5;
    }

    public void setStandbyMd5(final String standbyMd5)
    {
        this.standbyMd5 = standbyMd5;
    }

    public void setStandbyLink(final String standbyLink)
    {
        this.standbyLink = standbyLink;
    }

    public int getSdkVersion()
    {
        return sdkVersion;
    }

    public void setLink(final String link)
    {
        this.link = link;
    }

    public void setVisible(final boolean visible)
    {
        this.visible = visible;
    }

    public void setSdkVersion(final int sdkVersion)
    {
        this.sdkVersion = sdkVersion;
    }

    public void setInstalled(final boolean installed)
    {
        this.installed = installed;
    }

    public void setState(final int state)
    {
        this.state = state;
    }

    public void setMode(final int mode)
    {
        this.mode = mode;
    }

    public String getStandbyLink()
    {
        return standbyLink;
    }

    public void setSubType(final int subType)
    {
        this.subType = subType;
    }

    public void setExtraInfo(final String extraInfo)
    {
        this.extraInfo = extraInfo;
    }

    public void setProgress(final int progress)
    {
        this.progress = progress;
    }

    public void setRecommend(final String recommend)
    {
        this.recommend = recommend;
    }

    public void setFlags(final int flags)
    {
        this.flags = flags;
    }

    public void setScreenImg(final String screenImg)
    {
        this.screenImg = screenImg;
    }

    public void setIndex(final int index)
    {
        this.index = index;
    }

    public int getState()
    {
        return state;
    }

    public void setLanguage(final String language)
    {
        this.language = language;
    }

    public int getMode()
    {
        return mode;
    }

    public void setIntroduction(final String introduction)
    {
        this.introduction = introduction;
    }

    public int getSubType()
    {
        return subType;
    }

    public void setTypeName(final String typeName)
    {
        this.typeName = typeName;
    }

    public int getProgress()
    {
        return progress;
    }

    public int getFlags()
    {
        return flags;
    }

    public boolean isVisible()
    {
        return visible;
    }

    /**
     * 增量模型
     */
    private IncrementModel incrementModel;

    /**
     * 应用升级类型
     */
    private String dataType = "1";

    private int index;

    public IncrementModel getIncrementModel()
    {
        return incrementModel;
    }

    /**
     * Stores the reference as given; may be null.
     */
    public void setIncrementModel(final IncrementModel incrementModel)
    {
        this.incrementModel = incrementModel;
    }

    public String getDataType()
    {
        return dataType;
    }

    /**
     * Independent of IncrementModel's own dataType; setting one does not change the other. Both
     * start as "1".
     */
    public void setDataType(final String dataType)
    {
        this.dataType = dataType;
    }

    public int getIndex()
    {
        return index;
    }

    public String getExtraInfo()
    {
        return extraInfo;
    }

    public String[] getScreenshots()
    {
        return screenshots;
    }

    public void setScreenshots(final String[] screenshots)
    {
        this.screenshots = screenshots;
    }

    public boolean isInstalled()
    {
        return installed;
    }

    public String getRecommend()
    {
        return recommend;
    }

    public String getScreenImg()
    {
        return screenImg;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getIntroduction()
    {
        return introduction;
    }

    public String getTypeName()
    {
        return typeName;
    }
}
