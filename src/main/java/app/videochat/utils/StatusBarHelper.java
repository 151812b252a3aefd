/*
 * On KitKat and later this adds the translucent status flag to the activity's window, so content
 * is laid out under the status bar; older versions are left as they are.
 */
package app.videochat.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarHelper {

    /** Makes the status bar translucent over the activity's content. */
    public static void apply(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
