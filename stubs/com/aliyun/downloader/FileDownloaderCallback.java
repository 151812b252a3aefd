/** Stand-in for the Aliyun SDK downloader: download events; percent runs 0..100. */
package com.aliyun.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class FileDownloaderCallback {

    public void onStart(int downloadId, long soFarBytes, long totalBytes, int percent) {
    }

    public void onProgress(int downloadId, long soFarBytes, long totalBytes, long speed, int percent) {
    }

    public void onFinish(int downloadId, String path) {
    }

    public void onError(BaseDownloadTask task, Throwable e) {
    }
}
