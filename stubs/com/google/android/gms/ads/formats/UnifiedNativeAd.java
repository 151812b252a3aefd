/** Stand-in for the Google Mobile Ads unified native ad. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/**
 * Unlike the library class, this stub has no getImages() or destroy().
 */
public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract NativeAd.Image getIcon();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract VideoController getVideoController();
}
