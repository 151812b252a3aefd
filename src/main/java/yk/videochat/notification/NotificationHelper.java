/*
 * Posts a notification after the inherited isNotificationEnabled check and records STATE_SHOWN in
 * preferences under notification_state. On Android 8.0 and later a notification without a channel
 * is not shown. In that case show creates the notice channel, named after the app's label with
 * high importance, and rebuilds the notification on it through recoverBuilder. Notifications that
 * already name a channel are posted as given.
 */
package yk.videochat.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.videochat.utils.PreferenceUtils;

/**
 * Shows the app's pushed notifications and keeps the state of the last one (shown, or handled by
 * a tap or a dismiss). The permission check comes from app.videochat.utils.NotificationHelper.
 */
public class NotificationHelper extends app.videochat.utils.NotificationHelper {
    public static final int STATE_SHOWN = 0;
    private static final String KEY_STATE = "notification_state";
    private static final String CHANNEL_ID = "notice";

    /**
     * Writes any state value; within this file only STATE_SHOWN is written.
     */
    public static void setState(Context context, int state) {
        PreferenceUtils.putInt(context, KEY_STATE, state);
    }

    /**
     * Posts the notification under the id; false when notifications are turned off for the app.
     */
    public static boolean show(Context context, Notification notification, int id) {
        if (!isNotificationEnabled(context)) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notification.getChannelId() == null) {
            // Creating a channel that already exists keeps its importance and only updates its
            // name, so running this on every show does not reset the user's settings.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_HIGH));
            notification = Notification.Builder.recoverBuilder(context, notification).setChannelId(CHANNEL_ID).build();
        }
        manager.notify(id, notification);
        setState(context, STATE_SHOWN);
        return true;
    }
}
