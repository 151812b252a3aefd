/*
 * start opens a 1 x 1 pixel activity only when the screen is off. While it lives, a receiver
 * registered in onCreate and removed in onDestroy finishes it on screen-on or user-present. Any
 * touch finishes it too.
 */
package yk.videochat.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * One-pixel activity that keeps the process in the foreground while the screen is off; it closes
 * when the screen comes back on or when it is touched.
 */
public class WakeActivity extends Activity {

    /** Opens the activity, only while the screen is off. */
    public static void start(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20; earlier versions use the older isScreenOn.
        boolean screenOn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH ? pm.isInteractive() : pm.isScreenOn();
        if (screenOn) {
            return;
        }
        Intent intent = new Intent(context, WakeActivity.class);
        // NEW_TASK lets a non-activity context start it; EXCLUDE_FROM_RECENTS keeps it out of the
        // recent apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    private final BroadcastReceiver screenOnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Start-top gravity makes x and y offsets from the top-left corner, and a width and height
        // of 1 shrink the window to one pixel.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // SCREEN_ON is only delivered to receivers registered at run time, so it is registered
        // here rather than declared.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenOnReceiver, filter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregistering before super.onDestroy keeps the
        // receiver from leaking with the activity.
        unregisterReceiver(screenOnReceiver);
        super.onDestroy();
    }
}
