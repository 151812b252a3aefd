/*
 * Logs any tag and message at info, debug or error level, converting both with String.valueOf so
 * that null arrives as "null" instead of throwing.
 */
package app.videochat.utils;

import android.util.Log;

public class LogUtils {

    public static void log(Object tag, Object msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void d(Object tag, Object msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(Object tag, Object msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }
}
