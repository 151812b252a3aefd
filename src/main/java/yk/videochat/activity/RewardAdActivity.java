package yk.videochat.activity;

import android.content.Context;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.reward.a;
import com.google.android.gms.ads.reward.b;
import com.google.android.gms.ads.reward.c;

import yk.videochat.pk.R;

/**
 * Loads a rewarded video ad and forwards the activity lifecycle to it; the ad is shown once
 * loading completes.
 */
public class RewardAdActivity extends yk.videochat.base.BaseActivity implements c {
    private b rewardVideoAd;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        rewardVideoAd = i.a(this);
        // The listener must be set before the load starts so the loaded callback is not missed.
        rewardVideoAd.a((c) this);
        loadRewardAd();

    }

    private void loadRewardAd() {
        // The ad unit id is all zeros.
        rewardVideoAd.a("ca-app-pub-0000000000000000/0000000000", new c_2.a()
                .a());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_ad;
    }

    @Override
    public void a_(int i) {

    }

    @Override
    public void a(a reward) {

    }

    @Override
    public void I_() {

    }

    /**
     * Callback for a completed load; the ad is shown immediately.
     */
    @Override
    public void a() {
        rewardVideoAd.a();
    }

    @Override
    public void J_() {

    }

    @Override
    public void b() {

    }

    /**
     * Callback after which a new ad is loaded, so one is always prepared.
     */
    @Override
    public void f() {
        loadRewardAd();
    }

    @Override
    public void K_() {

    }

    @Override
    public void onResume() {
        // Lifecycle events are forwarded to the ad on resume, pause and destroy.
        rewardVideoAd.b(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        rewardVideoAd.a((Context) this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rewardVideoAd.c(this);
        super.onDestroy();
    }
}
