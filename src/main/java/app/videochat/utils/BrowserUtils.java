/*
 * Builds an ACTION_VIEW intent for a URL and binds it to a specific browser activity when one can
 * be found. createBrowserIntent asks the package manager which activities handle a generic web
 * address. It prefers the first result whose package isKnownBrowser finds in BROWSER_PACKAGES,
 * falls back to the first result, and leaves the choice to the system when nothing resolves.
 * openInBrowser starts the resulting intent.
 */
package app.videochat.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class BrowserUtils {

    /**
     * Package names matched exactly by isKnownBrowser. Their order does not decide which browser
     * is picked: the query results are scanned in their own order and the first match wins.
     */
    public static String[] BROWSER_PACKAGES = new String[]{
            "com.android.browser",
            "com.oupeng.browser",
            "",
            "com.qihoo.androidbrowser",
            "",
            "cn.miren.browser",
            "",
            "com.UCMobile.intl",
            "",
            "com.android.chrome",
            "",
            "com.baidu.browser.apps",
            "com.browser2345",
            "com.cplatform.android.cmsurfclient",
            "com.dolphin.browser.xf",
            "",
            "com.huohoubrowser",
            "com.ijinshan.browser",
            "com.ijinshan.browser_fast",
            "com.iuumobile.browser",
            "com.layar",
            "",
            "com.mx.browser.free.mx200000006760",
            "com.ninesky.browsercn",
            "com.opera.browser.beta",
            "com.oupeng.mini.android",
            "com.opera.mini.android",
            "com.skyfire.browser",
            "com.solo.browser",
            "com.tiantianmini.android.browser",
            "com.wuzhoubrowser",
            "com.yuedong.browser",
            "mixiaba.com.Browser",
            "org.mozilla.firefox",
            "sogou.mobile.explorer",
            "com.roboo.explorer",
            "com.baidu.browser.apps"
    };

    public static Intent createBrowserIntent(Context context, String url) {
        Intent intent = null;

        // A null or empty URL yields null, which openInBrowser treats as nothing to open.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The query runs against this bare http URI and not against the target URL, so the list
        // depends only on which apps handle web links.
        intent.setDataAndType(Uri.parse("http://"), null);

        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 32);
        if (infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                ActivityInfo activityInfo = infos.get(i).activityInfo;
                String packageName = activityInfo.packageName;
                if (isKnownBrowser(packageName)) {
                    String className = activityInfo.name;
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a Context that is not
                    // an Activity, such as an application context.
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webIntent.setClassName(packageName, className);
                    return webIntent;
                }
            }
            // No listed browser matched, so the first resolved activity is used.
            ActivityInfo activityInfo = infos.get(0).activityInfo;
            String packageName = activityInfo.packageName;
            String className = activityInfo.name;
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webIntent.setClassName(packageName, className);
            return webIntent;
        } else {
            // Nothing resolved the probe, so the intent carries no component and the system
            // decides how to handle the URL.
            Intent intentBrowser= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intentBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intentBrowser;
        }
    }

    /**
     * Linear, case-sensitive scan over BROWSER_PACKAGES. The argument must be non-null because
     * equals is called on it.
     */
    public static boolean isKnownBrowser(String browserPackage) {
        for (int i = 0; i < BROWSER_PACKAGES.length; i++) {
            if (browserPackage.equals(BROWSER_PACKAGES[i])) {
                return true;
            }
        }
        return false;
    }

    public static void openInBrowser(Context context, String url) {
        Intent intent = createBrowserIntent(context, url);
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
