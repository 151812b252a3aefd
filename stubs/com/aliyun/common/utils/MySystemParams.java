/** Stand-in for the Aliyun SDK's MySystemParams: keeps the screen size of the activity it is given. */
package com.aliyun.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class MySystemParams {
    private static final MySystemParams INSTANCE = new MySystemParams();

    public int screenWidth;
    public int screenHeight;
    public float scale;

    public static MySystemParams getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        scale = dm.density;
    }
}
