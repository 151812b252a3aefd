/*
 * Updates a battery icon from the level and scale extras of each battery broadcast it receives.
 * The caller supplies the ImageView at construction and registers the receiver; every broadcast
 * picks one of ten drawables by percentage.
 */
package app.videochat.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.ImageView;

import yk.videochat.pk.R;

public class BatteryReceiver extends BroadcastReceiver {
    /**
     * The receiver keeps this view referenced for as long as it stays registered.
     */
    private ImageView imageView;

    public BatteryReceiver(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Intents without extras are ignored and the icon stays as it was.
        if (bundle == null) {
            return;
        }

        int batteryLevel = bundle.getInt(BatteryManager.EXTRA_LEVEL);
        // A missing key reads as 0, and a scale of 0 makes the percentage division throw
        // ArithmeticException.
        int batteryScale = bundle.getInt(BatteryManager.EXTRA_SCALE);

        //level 和 scale都是int类型，因此要得到具体的电量值，需要有一个简单的计算转换关系：
        // level / scale * 100
        int percentage = (batteryLevel * 100 / batteryScale);

        // Multiplying before dividing keeps integer precision: level 37 of scale 50 gives 3700 /
        // 50 = 74, which lands in the under-75 band and shows battery_70. Doing 37 / 50 * 100
        // would give 0. Each band spans ten points around its icon's figure, e.g. 15–24 gives 20.
        // Below 15 shows the 10 icon and 95 or more shows the full icon.
        if (percentage < 15) {
            imageView.setImageResource(R.drawable.ic_action_battery_10);
        } else if (percentage < 25) {
            imageView.setImageResource(R.drawable.ic_action_battery_20);
        } else if (percentage < 35) {
            imageView.setImageResource(R.drawable.ic_action_battery_30);
        } else if (percentage < 45) {
            imageView.setImageResource(R.drawable.ic_action_battery_40);
        } else if (percentage < 55) {
            imageView.setImageResource(R.drawable.ic_action_battery_50);
        } else if (percentage < 65) {
            imageView.setImageResource(R.drawable.ic_action_battery_60);
        } else if (percentage < 75) {
            imageView.setImageResource(R.drawable.ic_action_battery_70);
        } else if (percentage < 85) {
            imageView.setImageResource(R.drawable.ic_action_battery_80);
        } else if (percentage < 95) {
            imageView.setImageResource(R.drawable.ic_action_battery_90);
        } else {
            imageView.setImageResource(R.drawable.ic_action_battery);
        }
    }

}
