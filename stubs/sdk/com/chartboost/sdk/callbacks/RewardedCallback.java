/** Stand-in for the Chartboost SDK's rewarded ad callback (not served): a host's listener of its rewarded ad; the stand-in ad calls none of it. */
package com.chartboost.sdk.callbacks;

public interface RewardedCallback {
}
