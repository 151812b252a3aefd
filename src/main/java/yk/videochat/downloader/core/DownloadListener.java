/*
 * DownloadQueue posts these in order: onWaited at enqueue, onStart when a worker picks up the job,
 * onProgress while reading, then onComplete or onError.
 */
package yk.videochat.downloader.core;

import yk.videochat.downloader.exception.DownloadException;

/**
 * States of one download, called on the main thread.
 */
public interface DownloadListener {
    void onStart();

    void onWaited();

    void onPaused();

    /** finished and length are in bytes; called only when the length is known. */
    void onProgress(long finished, long length);

    void onRemoved();

    void onComplete();

    void onError(DownloadException e);
}
