/**
 * Stand-in for the Google Mobile Ads rewarded video: no network and nothing on screen. A load reports loaded;
 * show reports opened, started, completed and the reward; the ad counts as closed when its host next resumes.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean showing;
    private boolean destroyed;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails here, unlike the SDK, which can call onRewardedVideoAdFailedToLoad.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!loaded || destroyed) {
            return;
        }
        loaded = false;
        showing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem() {
                });
            }
        });
    }

    /**
     * Reports the close on resume here because nothing is shown. The SDK reports it when the ad
     * screen is dismissed.
     */
    public void resume(Context context) {
        if (showing) {
            showing = false;
            if (listener != null) {
                listener.onRewardedVideoAdClosed();
            }
        }
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
        destroyed = true;
        listener = null;
    }
}
