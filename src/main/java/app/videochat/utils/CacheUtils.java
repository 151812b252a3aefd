/*
 * Measures and empties the app's internal and external cache directories. Both operations walk the
 * tree recursively: the size is summed in bytes and then scaled to the largest unit that stays
 * under 1024, and clearing deletes everything below each cache dir but keeps the dirs themselves.
 */
package app.videochat.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public class CacheUtils {

    /** Size of the internal and external cache dirs, e.g. "0.00KB", "3.25MB". */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can be null when shared storage is unavailable, and dirSize counts
        // that as 0. Example: 3,407,872 bytes is 3328 KB, which is not under 1024, so the result
        // is "3.25MB".
        long size = dirSize(context.getCacheDir()) + dirSize(context.getExternalCacheDir());
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long dirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += dirSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a directory that is not
            // empty.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
