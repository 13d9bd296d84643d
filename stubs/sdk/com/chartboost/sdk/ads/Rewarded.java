/** Stand-in for the Chartboost SDK's rewarded ad (not served): the ad a host hands the ad-quality SDK; it loads and shows no ad. */
package com.chartboost.sdk.ads;

import com.chartboost.sdk.callbacks.RewardedCallback;

public class Rewarded implements Ad {
    public Rewarded(String location, RewardedCallback callback) {
    }
}
