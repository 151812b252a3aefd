/*
 * Runs one-off SDK setup on the IntentService worker thread. start() sends an intent carrying the
 * private init action, and onHandleIntent runs initSdks only for that action, ignoring intents
 * with any other action or none. initSdks sets up the Facebook, Umeng and Mobile Ads SDKs from
 * string resources, then starts ResidentNtfService.
 */
package yk.videochat.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.umeng.commonsdk.UMConfigure;

import yk.videochat.pk.R;

public class InitService extends IntentService {

    /**
     * Starts this service with the init action, which initializes the SDKs.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InitService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    public InitService() {
        // Passes null as the worker thread's name.
        super(null);
    }

    private static final String ACTION_INIT = "com.fancy.service.action.INIT";


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT.equals(action)) {
                initSdks();
            }
        }
    }

    private void initSdks(){
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplicationContext());
        UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE,
                getResources().getString(R.string.UM_id));

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(getApplicationContext(),
                getResources().getString(R.string.ads_application_id));

        // ResidentNtfService starts only after every SDK call above has returned, so an exception
        // in any of them skips this start.
        startService(new Intent(getApplicationContext(), ResidentNtfService.class));
    }
}
