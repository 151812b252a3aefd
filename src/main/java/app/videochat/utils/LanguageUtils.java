/*
 * Gathers small helpers: the device language code, UTF-8 URL encoding and decoding of text, short
 * count strings, showing and hiding the soft keyboard through InputMethodManager, and a check of
 * the running task list. Each helper has one or two alias names that forward to the main method,
 * so each feature's behaviour lives in one place.
 */
package app.videochat.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

/**
 * Device language, comment text coding (UTF-8 URL encoding, keeps emoji intact on the server),
 * counts and the soft keyboard.
 */
public class LanguageUtils {

    public static String getLanguage() {
        // Returns the bare language code of the default locale, such as "en", without a country.
        return Locale.getDefault().getLanguage();
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this fallback, which returns the text unencoded, is
            // reached only in theory.
            return text;
        }
    }

    public static String encodeText(String text) {
        return encode(text);
    }

    /** Text that is not URL-encoded comes back unchanged. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    public static String decodeText(String text) {
        return decode(text);
    }

    /** 999 -> "999", 1500 -> "1.5K", 2300000 -> "2.3M". */
    public static String formatCount(long count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            // Example: 1500 / 1000.0 = 1.5 gives "1.5K". Locale.US keeps the dot as the decimal
            // separator on every device.
            return String.format(Locale.US, "%.1fK", count / 1000.0);
        }
        return String.format(Locale.US, "%.1fM", count / 1000000.0);
    }

    public static String formatNumber(long count) {
        return formatCount(count);
    }

    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still identifies the window
            // whose keyboard should close.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideInput(activity);
    }

    public static void hideSoftInput(Activity activity) {
        hideInput(activity);
    }

    public static void showInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; the toggle hides
            // the keyboard instead if it is already showing.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void showKeyboard(Activity activity) {
        showInput(activity);
    }

    public static void showSoftInput(Activity activity) {
        showInput(activity);
    }

    /** Whether a task of this app holds more than the calling activity (the app was open). */
    public static boolean isAppRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks. The first task whose base activity belongs to this package and
        // holds more than one activity ends the search with true.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName())
                    && task.numActivities > 1) {
                return true;
            }
        }
        return false;
    }
}
