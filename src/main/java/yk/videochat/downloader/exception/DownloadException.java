/*
 * Checked exception that DownloadQueue passes to onError, either for a bad HTTP status, a short
 * body or a failed rename, or wrapping an IOException as its cause.
 */
package yk.videochat.downloader.exception;

/**
 * Why a download failed.
 */
public class DownloadException extends Exception {

    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
