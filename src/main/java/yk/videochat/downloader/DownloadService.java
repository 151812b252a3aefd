/*
 * Hands out one process-wide DownloadQueue, created on the first request; the static field owns
 * it, not the Service instance.
 */
package yk.videochat.downloader;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import yk.videochat.downloader.core.DownloadQueue;

/**
 * Holds the app's one DownloadQueue; downloads keep running while the process lives.
 */
public class DownloadService extends Service {
    private static DownloadQueue downloadQueue;

    /**
     * synchronized so that two first callers cannot each build a queue; context is not used.
     */
    public static synchronized DownloadQueue getDownloadQueue(Context context) {
        if (downloadQueue == null) {
            downloadQueue = new DownloadQueue();
        }
        return downloadQueue;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound.
        return null;
    }
}
