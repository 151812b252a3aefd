/*
 * Static helpers read the screen size and status bar height from the context's resources and
 * convert dp to pixels. adapt rescales an activity's display metrics so layouts fit a fixed design
 * width. It changes that activity's shared DisplayMetrics object in place, so every later dp
 * conversion through those resources, dip2px included, uses the new density. The other helpers
 * return the device's ANDROID_ID, an upper-case country code from the SIM with the default locale
 * as fallback, and the app's version name.
 */
package app.videochat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Screen sizes, density adaptation and the device/country values sent at login.
 */
public class ScreenUtil {

    /** Width in dp the layouts are designed for. */
    private static final float DESIGN_WIDTH_DP = 360f;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, so the height
        // falls back to 0 instead of throwing.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Scales the activity's density so the screen width is DESIGN_WIDTH_DP dp wide. */
    public static void adapt(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The shorter side is used so the density is the same in portrait and landscape; a 1080 x
        // 1920 px screen gives 1080 / 360 = 3.0.
        float density = Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH_DP;
        // Keeps the user's font scale: scaledDensity divided by the old density is that scale,
        // which is then multiplied by the new density.
        metrics.scaledDensity = metrics.scaledDensity / metrics.density * density;
        metrics.density = density;
        // 160 dpi is the baseline of one pixel per dp, so density 3.0 gives densityDpi 480.
        metrics.densityDpi = (int) (160 * density);
    }

    public static void setup(Activity activity) {
        adapt(activity);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Country code (ISO 3166), from the SIM, else the locale. */
    public static String getCountryId(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = manager == null ? null : manager.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.US);
    }

    public static String getLocation(Context context) {
        return getCountryId(context);
    }

    public static String getScreenInfo(Context context) {
        return getCountryId(context);
    }

    public static String getChannelCode(Context context) {
        return getCountryId(context);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
