package com.mibefen.sdk.engine.mediators.adcolony.interstitial;

/**
 * What a host app hands MibeFen for an AdColony interstitial it requests with its own AdColonyInterstitialListener:
 * it has no ad before AdColony fills the request; the SDK's handler names it as the ad of its mediator data.
 */
public class AdColonyInterstitialWrapper {
}
