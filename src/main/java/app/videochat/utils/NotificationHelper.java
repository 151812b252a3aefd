/*
 * Reports whether this app may post notifications. On Android O and later, a NotificationManager
 * importance of 0 returns false at once. Otherwise the answer comes from AppOpsManager's
 * post-notification op, read by reflection, and is true only for MODE_ALLOWED. Any exception in
 * that lookup yields false.
 */
package app.videochat.utils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {

    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getImportance() == 0) {
                return false;
            }
        }
        try {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            // AppOpsManager's notification op is hidden, so it is read by reflection
            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                    Integer.TYPE,
                    Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
            int notificationOp = Integer.class.cast(opPostNotificationValue.get(Integer.class));
            // checkOpNoThrow takes the op, uid and package name and returns a mode such as
            // MODE_ALLOWED instead of throwing.
            int value = Integer.class.cast(checkOpNoThrowMethod.invoke(mAppOps, notificationOp, uid, pkg));

            return (value == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
