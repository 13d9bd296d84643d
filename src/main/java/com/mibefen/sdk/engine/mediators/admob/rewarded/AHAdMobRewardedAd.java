package com.mibefen.sdk.engine.mediators.admob.rewarded;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The app's holder of an AdMob rewarded ad the SDK follows: the app hands it to MibeFen.addFullscreenAd with its load
 * callback, and the SDK's handler puts in it the ad AdMob loaded (none once the ad is dismissed or failed to show).
 */
public class AHAdMobRewardedAd {
    private RewardedAd rewardedAd;

    public RewardedAd getAdMobRewardedAd() {
        return rewardedAd;
    }

    public void setRewardedAd(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }
}
