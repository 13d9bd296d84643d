// Stand-in for the Vungle (Liftoff Monetize) SDK's banner ad (not served by the registry, not part of the app): only
// the view member the ad-quality SDK reads; it loads no ad.
package com.vungle.ads;

public class BannerAd extends BaseAd {
    private BannerView bannerView;

    public BannerView getBannerView() {
        return bannerView;
    }
}
