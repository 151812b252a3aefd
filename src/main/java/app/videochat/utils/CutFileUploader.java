/*
 * Splits a local file into 1 MiB chunks, reads them in order from one open stream, and sends each
 * to the file server through HttpUtils.post under one shared random uploadId. An empty server
 * answer for any chunk aborts the upload with "", and only the answer to the final chunk is
 * returned.
 */
package app.videochat.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Uploads a video cut into chunks: POST /upload?uploadId=&index=&total=&name= on the file server,
 * one raw-body request per chunk, in order. The answer to the last chunk is the URL of the stored
 * file.
 */
public class CutFileUploader {

    private static final int CHUNK_SIZE = 1024 * 1024;

    /** Returns the URL of the uploaded file, "" on failure. */
    public static String uploadFile(String localPath) {
        File file = new File(localPath);
        // Ceiling division, at least 1, so an empty file is still sent as one zero-length chunk.
        // Example: 2,621,440 bytes gives (2,621,440 + 1,048,575) / 1,048,576 = 3 chunks, and the
        // last one holds 524,288 bytes.
        int total = (int) Math.max(1, (file.length() + CHUNK_SIZE - 1) / CHUNK_SIZE);
        String uploadId = UUID.randomUUID().toString();
        String result = "";
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            String name = URLEncoder.encode(file.getName(), "UTF-8");
            for (int index = 0; index < total; index++) {
                byte[] chunk = readChunk(in, (int) Math.min(CHUNK_SIZE, file.length() - (long) index * CHUNK_SIZE));
                result = HttpUtils.post(UserUtils.FILE_SERVER_URL + "/upload?uploadId=" + uploadId + "&index=" + index
                        + "&total=" + total + "&name=" + name, chunk, "video/mp4");
                if (result.length() == 0) {
                    return "";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    private static byte[] readChunk(FileInputStream in, int size) throws IOException {
        byte[] chunk = new byte[Math.max(size, 0)];
        int read = 0;
        // A single read may return fewer bytes than asked for, so the loop repeats until the array
        // is full or the stream ends.
        while (read < chunk.length) {
            int len = in.read(chunk, read, chunk.length - read);
            if (len == -1) {
                break;
            }
            read += len;
        }
        return chunk;
    }
}
