/*
 * Fixed source and destination of one download plus a changeable listener, built through Builder.
 * DownloadQueue reads url and path once when the job starts, but reads the listener each time it
 * posts a callback.
 */
package yk.videochat.downloader.domain;

import yk.videochat.downloader.core.DownloadListener;

/**
 * One download: where from (url), where to (path), and who is told how it goes.
 */
public class DownloadInfo {
    private final String url;
    private final String path;
    /**
     * Not final, so it can be attached after building and swapped or cleared later.
     */
    private DownloadListener downloadListener;

    private DownloadInfo(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * build passes the values on as set, so a url or path that was never set is null.
     */
    public static class Builder {
        private String url;
        private String path;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public DownloadInfo build() {
            return new DownloadInfo(url, path);
        }
    }
}
