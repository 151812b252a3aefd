/**
 * Stand-in for the Aliyun SDK downloader: keeps download records and runs them on liulishuo
 * FileDownloader (which the app must have set up with FileDownloader.setup). A record marked to
 * unzip is fetched as path + ".zip" and unpacked into the path folder.
 */
package com.aliyun.downloader;

import android.util.SparseArray;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DownloaderManager {
    private static final DownloaderManager INSTANCE = new DownloaderManager();

    private final SparseArray<FileDownloaderModel> models = new SparseArray<>();

    public static DownloaderManager getInstance() {
        return INSTANCE;
    }

    private static String downloadPath(FileDownloaderModel model) {
        return model.isunzip == 1 ? model.getPath() + ".zip" : model.getPath();
    }

    public synchronized FileDownloaderModel addTask(FileDownloaderModel model, String url) {
        model.setUrl(url);
        model.taskId = FileDownloadUtils.generateId(url, downloadPath(model));
        models.put(model.taskId, model);
        return model;
    }

    public boolean isFileDownloaded(int taskId, String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            String[] files = file.list();
            return files != null && files.length > 0;
        }
        return file.exists();
    }

    public void startTask(int taskId, FileDownloaderCallback callback) {
        BaseDownloadTask task = createTask(taskId, callback);
        if (task != null) {
            task.start();
        }
    }

    public synchronized BaseDownloadTask createTask(int taskId, final FileDownloaderCallback callback) {
        final FileDownloaderModel model = models.get(taskId);
        if (model == null) {
            return null;
        }
        return FileDownloader.getImpl().create(model.getUrl()).setPath(downloadPath(model))
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {
                        callback.onStart(task.getId(), soFarBytes, totalBytes, percent(soFarBytes, totalBytes));
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        callback.onProgress(task.getId(), soFarBytes, totalBytes, task.getSpeed(), percent(soFarBytes, totalBytes));
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) throws Throwable {
                        if (model.isunzip == 1) {
                            File zip = new File(task.getTargetFilePath());
                            unzip(zip, new File(model.getPath()));
                            zip.delete();
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        callback.onFinish(task.getId(), model.getPath());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        callback.onError(task, e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                });
    }

    /** Deletes the records of the resource with this id, with their task data and files. */
    public synchronized void deleteTask(int id) {
        for (int i = models.size() - 1; i >= 0; i--) {
            FileDownloaderModel model = models.valueAt(i);
            if (model.getId() == id) {
                FileDownloader.getImpl().clear(model.taskId, downloadPath(model));
                deleteRecursively(new File(model.getPath()));
                models.removeAt(i);
            }
        }
    }

    private static int percent(long soFar, long total) {
        return total > 0 ? (int) (soFar * 100 / total) : 0;
    }

    private static void unzip(File zip, File dir) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
                os.close();
                in.close();
            }
        } finally {
            zipFile.close();
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
