/*
 * Shows the message as a short toast through ToastUtils.showShort.
 */
package app.videochat.utils;

import android.content.Context;

public class MessageDisplay {

    public static void show(Context context, String message) {
        ToastUtils.showShort(message);
    }
}
