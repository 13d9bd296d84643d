package com.mibefen.sdk.engine.mediators.admob.interstitial;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The app's holder of an AdMob interstitial the SDK follows: the app hands it to MibeFen.addFullscreenAd with its load
 * callback, and the SDK's handler puts in it the ad AdMob loaded (none once the ad is dismissed or failed to show, or
 * the handler is destroyed).
 */
public class AHAdMobInterstitialAd {
    private InterstitialAd interstitialAd;

    public InterstitialAd getAdMobInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    /** Lets the ad go once the SDK no longer follows it. */
    public void releaseResources() {
        interstitialAd = null;
    }
}
