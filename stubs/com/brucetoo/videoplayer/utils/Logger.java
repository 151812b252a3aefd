/** Stand-in for brucetoo VideoPlayer's Logger: error lines to the Android log. */
package com.brucetoo.videoplayer.utils;

import android.util.Log;

public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
