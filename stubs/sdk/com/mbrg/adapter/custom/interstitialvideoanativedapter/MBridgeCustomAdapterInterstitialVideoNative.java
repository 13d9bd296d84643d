// Stand-in for Mintegral's own AdMob custom adapter (not served by the registry, not part of the app): the Mintegral interstitial inside an AdMob / GAM ad, which the ad-quality SDK looks for by class; it loads and shows no ad.
package com.mbrg.adapter.custom.interstitialvideoanativedapter;

public class MBridgeCustomAdapterInterstitialVideoNative {
}
