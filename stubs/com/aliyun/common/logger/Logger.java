/** Stand-in for the Aliyun SDK's Logger: writes to logcat. */
package com.aliyun.common.logger;

import android.util.Log;

public class Logger {
    private static final Logger DEFAULT = new Logger();

    public static Logger getDefaultLogger() {
        return DEFAULT;
    }

    public void d(String msg) {
        Log.d("AliyunLog", msg);
    }
}
