package com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/** The app's holder of its AdMob rewarded interstitial ad, which the SDK reads to analyse the ad. */
public class AHAdmobRewardedInterstitialAd {
    private RewardedInterstitialAd rewardedInterstitialAd;

    public RewardedInterstitialAd getRewardedInterstitialAd() {
        return rewardedInterstitialAd;
    }

    public void setRewardedInterstitialAd(RewardedInterstitialAd rewardedInterstitialAd) {
        this.rewardedInterstitialAd = rewardedInterstitialAd;
    }
}
