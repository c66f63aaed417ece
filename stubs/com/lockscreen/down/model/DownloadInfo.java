// Stand-in for the lockscreen download-service library (not served): where a task's file goes and its key.
package com.lockscreen.down.model;

public class DownloadInfo {
    private final String filePath;
    private final Object taskKey;

    public DownloadInfo(String filePath, Object taskKey) {
        this.filePath = filePath;
        this.taskKey = taskKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public Object getTaskKey() {
        return taskKey;
    }
}
