package com.mibefen.sdk.engine.mediators.gam.rewarded;

import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The app's holder of a GAM rewarded ad the SDK follows: the app hands it to MibeFen.addFullscreenAd with its load
 * callback, and the SDK's handler puts in it the ad GAM loaded (none once the ad is dismissed or failed to show).
 */
public class AHGamRewardedAd {
    private RewardedAd rewardedAd;

    public RewardedAd getGamRewardedAd() {
        return rewardedAd;
    }

    public void setRewardedAd(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }
}
