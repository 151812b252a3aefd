/*
 * Fills in a screen's banner. It shows the banner title view with the given string resource and,
 * when the layout has a left banner view, shows that view and makes a tap on it finish the
 * activity.
 */
package app.videochat.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import yk.videochat.pk.R;

public class BannerHelper {

    public static void setBannerTitle(Activity activity, int title) {
        TextView titleTv = (TextView) activity.findViewById(R.id.banner_title);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(title);
        TextView backTv = (TextView) activity.findViewById(R.id.banner_left);
        if (backTv != null) {
            backTv.setVisibility(View.VISIBLE);
            backTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

}
