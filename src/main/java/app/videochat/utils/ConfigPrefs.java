/*
 * Static wrapper over a private SharedPreferences file named "config", opened when the class first
 * loads, so the application context must already be available then. Each put writes synchronously
 * with commit and ignores the result. Getters fall back to "" for strings and -1 for ints, and the
 * remaining methods are aliases of these.
 */
package app.videochat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {

    private static SharedPreferences prefs = AppContext.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString2(String key) {
        // Reading a key stored as an int through this getter throws ClassCastException, as
        // SharedPreferences does on a type mismatch.
        return getPrefs().getString(key, "");
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt2(String key) {
        // A stored -1 and a missing key read the same; getIntOrDefault with another fallback tells
        // them apart.
        return getPrefs().getInt(key, -1);
    }

    public static int getIntOrDefault(String key, int fallback) {
        return getPrefs().getInt(key, fallback);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean2(String key, boolean fallback) {
        return getPrefs().getBoolean(key, fallback);
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return getBoolean2(key, fallback);
    }

    public static int getInt(String key) {
        return getInt2(key);
    }

    public static String getString(String key) {
        return getString2(key);
    }

    public static String getValue(String key) {
        return getString2(key);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }
}
