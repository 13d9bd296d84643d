package com.mibefen.sdk.engine.mediators.admob.rewardedinterstitial;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * The app's holder of an AdMob rewarded interstitial the SDK follows: the app hands it to MibeFen.addFullscreenAd with
 * its load callback, and the SDK's handler puts in it the ad AdMob loaded (none once the ad is dismissed or failed to
 * show).
 */
public class AHAdmobRewardedInterstitialAd {
    private RewardedInterstitialAd rewardedInterstitialAd;

    public RewardedInterstitialAd getRewardedInterstitialAd() {
        return rewardedInterstitialAd;
    }

    public void setRewardedInterstitialAd(RewardedInterstitialAd rewardedInterstitialAd) {
        this.rewardedInterstitialAd = rewardedInterstitialAd;
    }
}
