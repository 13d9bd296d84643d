package com.mibefen.sdk.engine.mediators.gam.interstitial;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

/**
 * The app's holder of a GAM interstitial the SDK follows: the app hands it to MibeFen.addFullscreenAd with its load
 * callback, and the SDK's handler puts in it the ad GAM loaded (none once the ad is dismissed or failed to show).
 */
public class AHGamInterstitialAd {
    private AdManagerInterstitialAd interstitialAd;

    public AdManagerInterstitialAd getGamInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(AdManagerInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
