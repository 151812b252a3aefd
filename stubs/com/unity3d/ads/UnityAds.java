/**
 * Stand-in for Unity Ads: no network and nothing on screen. After initialize the ad is ready; show reports the
 * start and a completed finish to the listener on the main thread.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    private static final String PLACEMENT_ID = "rewardedVideo";
    private static boolean initialized;
    private static volatile IUnityAdsListener listener;

    public enum FinishState {
        SKIPPED,
        COMPLETED
    }

    public enum UnityAdsError {
    }

    public static synchronized void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        initialized = true;
        listener = adsListener;
        post(new Runnable() {
            @Override
            public void run() {
                IUnityAdsListener l = listener;
                if (l != null) {
                    l.onUnityAdsReady(PLACEMENT_ID);
                }
            }
        });
    }

    public static synchronized void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized boolean isReady() {
        return initialized;
    }

    public static void show(Activity activity) {
        if (!isReady()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                IUnityAdsListener l = listener;
                if (l != null) {
                    l.onUnityAdsStart(PLACEMENT_ID);
                    // No ad is shown and the result is always COMPLETED, whereas the real SDK
                    // plays an ad and may report SKIPPED or ERROR.
                    l.onUnityAdsFinish(PLACEMENT_ID, FinishState.COMPLETED);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
