// Stand-in for the lockscreen download-service library (not served): one download, as the app describes it.
package com.lockscreen.down;

import com.lockscreen.down.model.DownloadInfo;

import java.io.File;

public class DownloadTask {
    private String id;
    private Object tag;
    private String packageName;
    private String extension;
    private String savePath;
    private String title;
    private String url;
    private String flag;
    private String remark;
    private String fileName;

    public void setId(String id) {
        this.id = id;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** The file it is saved to and its key (the tag). */
    public DownloadInfo getInfo() {
        return new DownloadInfo(new File(savePath, fileName).getPath(), tag);
    }
}
