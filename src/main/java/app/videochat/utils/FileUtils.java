/*
 * Reads and writes whole files as byte arrays and posts raw bytes with a title query parameter,
 * using java.io streams and HttpUtils. Failures are printed and become an empty array, a skipped
 * write, or "".
 */
package app.videochat.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileUtils {

    /** The file's bytes; an unreadable file gives an empty array. */
    public static byte[] readFileBytes(Context context, File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // HttpUtils.copy closes the input stream itself, so no finally block is needed for it
            // here.
            HttpUtils.copy(new FileInputStream(file), out);
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
        return out.toByteArray();
    }

    public static void writeFileBytes(Context context, String path, byte[] bytes) {
        FileOutputStream out = null;
        try {
            // Opens the file with truncation, so an existing file is replaced rather than appended
            // to.
            out = new FileOutputStream(path);
            out.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * POSTs the bytes as the raw body to url, with the title added as query parameter "title";
     * returns the response text ("" on failure).
     */
    public static String postBytes(String url, byte[] bytes, String title) {
        try {
            String target = url + (url.contains("?") ? "&" : "?") + "title=" + URLEncoder.encode(title == null ? "" : title, "UTF-8");
            return HttpUtils.post(target, bytes, "application/octet-stream");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
