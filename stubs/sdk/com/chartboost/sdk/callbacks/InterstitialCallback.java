/** Stand-in for the Chartboost SDK's interstitial ad callback (not served): a host's listener of its interstitial ad; the stand-in ad calls none of it. */
package com.chartboost.sdk.callbacks;

public interface InterstitialCallback {
}
