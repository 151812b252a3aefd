/** Stand-in for the Google Mobile Ads reward handed to RewardedVideoAdListener.onRewarded. */
package com.google.android.gms.ads.reward;

/**
 * No getType or getAmount here.
 */
public interface RewardItem {
}
