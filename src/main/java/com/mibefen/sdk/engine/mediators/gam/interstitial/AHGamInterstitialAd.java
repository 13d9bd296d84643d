package com.mibefen.sdk.engine.mediators.gam.interstitial;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

/** The app's holder of its Ad Manager interstitial ad, which the SDK reads to analyse the ad. */
public class AHGamInterstitialAd {
    private AdManagerInterstitialAd interstitialAd;

    public AdManagerInterstitialAd getGamInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(AdManagerInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
