/** Stand-in for Facebook App Events: there is no events service here, so activation records nothing. */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    /**
     * Records nothing here, unlike the SDK.
     */
    public static void activateApp(Context context) {
    }
}
