/*
 * Static access to the application Context and its Resources, plus dp-to-pixel conversion by
 * screen density.
 */
package app.videochat.utils;

import android.content.Context;
import android.content.res.Resources;

import yk.videochat.base.BaseApplication;

public class AppContext {

    public static Context getAppContext() {
        return BaseApplication.getAppContext();
    }

    public static Resources getResources2() {
        return getAppContext().getResources();
    }

    public static int dpToPx(int dp) {
        float density = getResources2().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives
        // 26.75, so 26 px.
        return (int) ((float) dp * density + 0.5f);
    }
}
