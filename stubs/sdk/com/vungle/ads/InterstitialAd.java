// Stand-in for the Vungle (Liftoff Monetize) SDK's interstitial ad (not served by the registry, not part of the app):
// the ad a host hands the ad-quality SDK; it loads and shows no ad.
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId) {
    }
}
