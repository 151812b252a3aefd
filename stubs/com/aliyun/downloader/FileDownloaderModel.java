/** Stand-in for the Aliyun SDK downloader: one download record (resource id, download task id, url, target path). */
package com.aliyun.downloader;

public class FileDownloaderModel {
    private int id;
    int taskId;
    private String url;
    private String path;
    int isunzip;
    private String name;
    private String description;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** 1: the download is a zip that is unpacked into the path folder; 0: the path is the file itself. */
    public void setIsunzip(int isunzip) {
        this.isunzip = isunzip;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
