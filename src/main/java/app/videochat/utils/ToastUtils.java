/*
 * Shows toasts through one shared Toast created lazily from the application context. Later calls
 * change its text and duration and show it again instead of making a new toast.
 */
package app.videochat.utils;

import android.widget.Toast;

import yk.videochat.base.BaseApplication;

public class ToastUtils {

    private static Toast toast;

    private static Toast obtainToast(CharSequence text, int duration) {
        if (toast == null) {
            // Toast.makeText needs a thread with a Looper, so the first call is normally made on
            // the main thread.
            toast = Toast.makeText(BaseApplication.getAppContext(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        return toast;
    }

    public static void showShort(CharSequence text) {
        obtainToast(text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        // An unknown resId throws Resources.NotFoundException before the shared toast is touched.
        CharSequence text = BaseApplication.getAppContext().getResources().getText(resId);
        obtainToast(text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence text) {
        obtainToast(text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(int resId) {
        CharSequence text = BaseApplication.getAppContext().getResources().getText(resId);
        obtainToast(text, Toast.LENGTH_LONG).show();
    }

    public static void showWithDuration(CharSequence text, int duration) {
        obtainToast(text, duration).show();
    }
}
