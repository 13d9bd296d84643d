package com.mibefen.sdk.engine.mediators.admob.rewarded;

import com.google.android.gms.ads.rewarded.RewardedAd;

/** The app's holder of its AdMob rewarded ad, which the SDK reads to analyse the ad. */
public class AHAdMobRewardedAd {
    private RewardedAd rewardedAd;

    public RewardedAd getAdMobRewardedAd() {
        return rewardedAd;
    }

    public void setRewardedAd(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }
}
