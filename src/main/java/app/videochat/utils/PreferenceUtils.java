/*
 * Reads and writes typed values in the private "config" SharedPreferences file, which prefs opens
 * afresh on each call. Getters fall back to false, 0, 0L or "" unless a default is given, but the
 * tip and notice flags default to true. Setters use apply, so later reads see the value at once
 * while the disk write happens in the background.
 */
package app.videochat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings in the same "config" preferences file as ConfigPrefs.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key) {
        // A stored 0 and a missing key both read as 0.
        return prefs(context).getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String readString(Context context, String key) {
        return getString(context, key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // Storing a value of a different type under a key already used for another type makes the
        // matching getter throw ClassCastException later.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Whether to warn before playing on mobile data; cleared once the user dismisses it. */
    public static boolean isShowNotWifiTips(Context context) {
        return getBoolean(context, UserUtils.KEY_NOT_WIFI_TIPS, true);
    }

    public static boolean isNotWifiTipEnabled(Context context) {
        return isShowNotWifiTips(context);
    }

    public static boolean isWifiTipEnabled(Context context) {
        return isShowNotWifiTips(context);
    }

    public static boolean isNoticeEnabled(Context context) {
        // Defaults to true, so notices count as enabled until the user turns them off.
        return getBoolean(context, UserUtils.KEY_NOTIFICATION, true);
    }
}
