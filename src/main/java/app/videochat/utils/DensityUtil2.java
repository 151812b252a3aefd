/*
 * Offers three names for one dp-to-pixel conversion, all forwarding to ScreenUtil.dip2px, so their
 * results always match that method.
 */
package app.videochat.utils;

import android.content.Context;

public class DensityUtil2 {

    public static int dip2px(Context context, float dp) {
        return ScreenUtil.dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
