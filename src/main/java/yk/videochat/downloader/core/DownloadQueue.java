/*
 * Downloads files over HTTP on a fixed pool of worker threads and reports each stage back on the
 * main thread. enqueue posts onWaited and hands the job to the pool. download streams the body
 * into the temporary file, checks the byte count against the declared length, then puts the file
 * in place of the target. Every callback reads the listener from the DownloadInfo again when it
 * runs, so a listener set or replaced after enqueue gets the later events, and a null listener
 * drops them.
 */
package yk.videochat.downloader.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import yk.videochat.downloader.domain.DownloadInfo;
import yk.videochat.downloader.exception.DownloadException;

/**
 * Runs downloads on a small thread pool. Each file is written to "path.tmp" and renamed to its
 * path when complete; the DownloadInfo's listener hears about it on the main thread.
 */
public class DownloadQueue {
    /**
     * At most three downloads run at once; further jobs wait in the executor's queue after their
     * onWaited.
     */
    private static final int THREADS = 3;
    /**
     * Timeouts are in milliseconds; hitting one raises a SocketTimeoutException, which is an
     * IOException and so ends in onError.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private final ExecutorService executor = Executors.newFixedThreadPool(THREADS);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void enqueue(final DownloadInfo info) {
        post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getDownloadListener();
                if (listener != null) {
                    listener.onWaited();
                }
            }
        });
        // onWaited was queued on the main Handler before the job can start, so it reaches the
        // listener before onStart.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
    }

    private void download(final DownloadInfo info) {
        post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getDownloadListener();
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        File file = new File(info.getPath());
        File tempFile = new File(info.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setInstanceFollowRedirects(true);
            // Redirects are followed first; any final status outside 200–299 fails the download
            // before any file is touched.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new DownloadException("HTTP " + code);
            }
            // getContentLength returns -1 when the server sends no length, which turns off both
            // progress reports and the completeness check below.
            final long length = connection.getContentLength();
            // A failure to create the directories shows up when FileOutputStream cannot open the
            // temp file.
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tempFile);
            long finished = 0;
            try {
                byte[] buffer = new byte[8192];
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    finished += read;
                    // Progress is reported once per whole percent, and only when the length is known.
                    if (length > 0) {
                        // Example: length 1,000,000 and finished 16,384 give 1,638,400 / 1,000,000
                        // = 1, so percent is 1. The multiply is done in long, so it does not
                        // overflow for large files.
                        int percent = (int) (finished * 100 / length);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            // finished keeps changing on this thread, so its current value is
                            // copied into a final local for the posted Runnable.
                            final long done = finished;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    DownloadListener listener = info.getDownloadListener();
                                    if (listener != null) {
                                        listener.onProgress(done, length);
                                    }
                                }
                            });
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Without this, a stream that ends early without an error would be renamed into place
            // as if whole. For example, 600,000 of 1,000,000 bytes fails here and the temp file is
            // deleted.
            if (length > 0 && finished != length) {
                throw new DownloadException("Incomplete download: " + finished + "/" + length);
            }
            // renameTo may not replace an existing file on every file system, so the old target is
            // removed first.
            if (file.exists()) {
                file.delete();
            }
            if (!tempFile.renameTo(file)) {
                throw new DownloadException("Cannot write " + file);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    DownloadListener listener = info.getDownloadListener();
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
        } catch (IOException | DownloadException e) {
            // The partial temp file is removed so the next attempt starts from zero.
            tempFile.delete();
            // IOExceptions are wrapped so the listener always gets a DownloadException;
            // String.valueOf turns a null message into the text "null" instead of failing.
            final DownloadException error = e instanceof DownloadException
                    ? (DownloadException) e : new DownloadException(String.valueOf(e.getMessage()), e);
            post(new Runnable() {
                @Override
                public void run() {
                    DownloadListener listener = info.getDownloadListener();
                    if (listener != null) {
                        listener.onError(error);
                    }
                }
            });
        } finally {
            // The connection is released on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable runnable) {
        // Handler.post runs the Runnables on the main thread in the order they were posted.
        mainHandler.post(runnable);
    }
}
