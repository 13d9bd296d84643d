/** Stand-in for the Chartboost SDK's interstitial ad (not served): the ad a host hands the ad-quality SDK; it loads and shows no ad. */
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.InterstitialCallback;

public class Interstitial implements Ad {
    public Interstitial(String location, InterstitialCallback callback) {
    }
}
