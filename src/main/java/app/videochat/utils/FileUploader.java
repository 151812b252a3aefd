/*
 * Reads a whole local file into memory and POSTs it as a raw video/mp4 body through
 * HttpUtils.post. An unreadable file is rejected before any request is made.
 */
package app.videochat.utils;

import java.io.File;

/**
 * Uploads a video in one request to a given path of the file server.
 */
public class FileUploader {

    /**
     * POSTs the file as raw body to the file server at remotePath (path without host); returns the
     * URL of the stored file as answered by the server, "" on failure.
     */
    public static String uploadFile(String localPath, String remotePath) {
        File file = new File(localPath);
        if (!file.canRead()) {
            return "";
        }
        // No context is passed here; readFileBytes reads through a FileInputStream only.
        byte[] bytes = FileUtils.readFileBytes(null, file);
        return HttpUtils.post(UserUtils.FILE_SERVER_URL + "/" + remotePath, bytes, "video/mp4");
    }
}
