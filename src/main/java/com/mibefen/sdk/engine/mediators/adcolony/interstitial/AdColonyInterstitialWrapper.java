package com.mibefen.sdk.engine.mediators.adcolony.interstitial;

/** The app's holder of its AdColony interstitial ad, which the SDK analyses. */
public class AdColonyInterstitialWrapper {
}
