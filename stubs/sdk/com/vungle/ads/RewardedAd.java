// Stand-in for the Vungle (Liftoff Monetize) SDK's rewarded ad (not served by the registry, not part of the app): the
// ad a host hands the ad-quality SDK; it loads and shows no ad.
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    public RewardedAd(Context context, String placementId) {
    }
}
