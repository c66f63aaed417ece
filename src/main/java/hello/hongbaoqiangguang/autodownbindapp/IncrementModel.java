package hello.hongbaoqiangguang.autodownbindapp;

import java.io.Serializable;

/**
 * 增量升级模型类
 */
public class IncrementModel implements Serializable
{
    /**
     * Kept at 1 so stored instances still load after fields are added, with new fields at their
     * defaults; removing a field or changing its type can break loading.
     */
    private static final long serialVersionUID = 1L;
    /**应用ID*/
    private String id;
    /**数据类型，默认为1*/
    private String dataType = "1";

    /**源APK路径*/
    private String sourceApkPath;

    /**增量链接*/
    private String download;

    /**历史版本链接*/
    private String historyDownload;

    /**historyMD5*/
    private String historyApkMd5;

    /**软件大小*/
    private long softSize;

    /**增量文件md5*/
    private String fileMd5;

    /**新apkmd5*/
    private String newApkMd5;

    /**校验是否成功的标记*/
    private boolean validationSuccess;

    public String getId()
    {
        return id;
    }

    public void setId(final String id)
    {
        this.id = id;
    }

    public String getDataType()
    {
        return dataType;
    }

    public void setDataType(final String dataType)
    {
        this.dataType = dataType;
    }

    public String getDownload()
    {
        return download;
    }

    public void setDownload(final String download)
    {
        this.download = download;
    }

    public String getHistoryDownload()
    {
        return historyDownload;
    }

    public void setHistoryDownload(final String historyDownload)
    {
        this.historyDownload = historyDownload;
    }

    public String getHistoryApkMd5()
    {
        return historyApkMd5;
    }

    public void setHistoryApkMd5(final String historyApkMd5)
    {
        this.historyApkMd5 = historyApkMd5;
    }

    public long getSoftSize()
    {
        return softSize;
    }

    public void setSoftSize(final long softSize)
    {
        this.softSize = softSize;
    }

    public String getFileMd5()
    {
        return fileMd5;
    }

    public void setFileMd5(final String fileMd5)
    {
        this.fileMd5 = fileMd5;
    }

    public String getNewApkMd5()
    {
        return newApkMd5;
    }

    public void setNewApkMd5(final String newApkMd5)
    {
        this.newApkMd5 = newApkMd5;
    }

    public boolean isValidationSuccess()
    {
        return validationSuccess;
    }

    public void setValidationSuccess(final boolean isValidationSuccess)
    {
        this.validationSuccess = isValidationSuccess;
    }

    public String getSourceApkPath()
    {
        return sourceApkPath;
    }

    public void setSourceApkPath(final String sourceApkPath)
    {
        this.sourceApkPath = sourceApkPath;
    }

    @Override
    public String toString()
    {
        return "IncrementModel{" + "id='" + id + '\'' + ", dataType='" + dataType + '\'' + ", sourceApkPath='"
                + sourceApkPath + '\'' + ", download='" + download + '\'' + ", historyDownload='" + historyDownload
                + '\'' + ", historyApkMd5='" + historyApkMd5 + '\'' + ", softSize=" + softSize + ", fileMd5='"
                + fileMd5 + '\'' + ", newApkmd5='" + newApkMd5 + '\'' + ", isValidationSuccess=" + validationSuccess
                + '}';
    }

    /**
     * Hashes only fileMd5 and id, the same fields equals uses, so other fields can change without
     * moving the object within a hash set.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((fileMd5 == null) ? 0 : fileMd5.hashCode());
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * Equal when fileMd5 and id both match, nulls matching nulls; links, sizes, paths and the
     * validation flag are ignored.
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IncrementModel other = (IncrementModel) obj;
        if (fileMd5 == null)
        {
            if (other.fileMd5 != null)
                return false;
        }
        else if (!fileMd5.equals(other.fileMd5))
            return false;
        if (id == null)
        {
            if (other.id != null)
                return false;
        }
        else if (!id.equals(other.id))
            return false;
        return true;
    }
}
