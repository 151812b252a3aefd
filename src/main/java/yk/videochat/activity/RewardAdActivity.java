/*
 * Loads a rewarded video ad when its view is set up and shows the first one that finishes loading.
 * Closing an ad loads another, which is not shown because adShown never resets. The activity's
 * resume, pause and destroy are passed to the ad object before the base class runs, and the reward
 * callbacks do nothing.
 */
package yk.videochat.activity;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import yk.videochat.pk.R;

public class RewardAdActivity extends yk.videochat.base.BaseActivity implements RewardedVideoAdListener {
    private RewardedVideoAd rewardVideoAd;
    /**
     * Set once, when the first ad is shown; no code clears it.
     */
    private boolean adShown;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        rewardVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // This activity receives every load, show and reward callback.
        rewardVideoAd.setRewardedVideoAdListener((RewardedVideoAdListener) this);
        loadRewardAd();

    }

    private void loadRewardAd() {
        rewardVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder()
                .build());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_ad;
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewarded(RewardItem reward) {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Callback for a completed load; the first loaded ad is shown immediately.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        if (!adShown) {
            adShown = true;
            rewardVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // The next ad is loaded after a close, but onRewardedVideoAdLoaded will not show it.
        loadRewardAd();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onResume() {
        rewardVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        rewardVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rewardVideoAd.destroy(this);
        super.onDestroy();
    }
}
