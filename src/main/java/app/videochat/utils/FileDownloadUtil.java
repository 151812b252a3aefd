/*
 * Downloads files in two ways. The background methods start a task in the FileDownloader library
 * that saves into the download or media directory from UserUtils, and they report nothing back.
 * The synchronous method uses HttpURLConnection to save into any directory and returns 0 or -1
 * once the body is written or the download has failed.
 */
package app.videochat.utils;

import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves videos and music from the server to local storage.
 */
public class FileDownloadUtil {

    /** Starts a background download of url to UserUtils.DOWNLOAD_DIR/fileName. */
    public static void download(String url, String fileName) {
        start(url, UserUtils.DOWNLOAD_DIR + "/" + fileName);
    }

    /** Starts a background download of url to UserUtils.MEDIA_DIR/fileName. */
    public static void downloadAsync(String url, String fileName) {
        start(url, UserUtils.MEDIA_DIR + "/" + fileName);
    }

    /** Downloads url to dir/name on the calling thread; 0 on success, -1 on failure. */
    public static int download(String dir, String name, String url) {
        File file = new File(dir, name);
        // Creates any missing directories so the FileOutputStream below can open the file.
        file.getParentFile().mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Any non-2xx status returns -1 before a file is opened. Example: 404 / 100 = 4.
            if (connection.getResponseCode() / 100 != 2) {
                return -1;
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                HttpUtils.copy(connection.getInputStream(), out);
            } finally {
                out.close();
            }
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written file, so a failed download leaves nothing at that path.
            file.delete();
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void start(String url, String path) {
        // setup runs again on every start; the library needs a context before getImpl is used.
        FileDownloader.setup(AppContext.getAppContext());
        FileDownloader.getImpl().create(url).setPath(path).start();
    }
}
