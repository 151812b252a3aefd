/*
 * Shows a message for a context by delegating to MessageDisplay.show.
 */
package app.videochat.utils;

import android.content.Context;

public class MessageHelper {

    public static void showMessage(Context context, String message) {
        MessageDisplay.show(context, message);
    }
}
