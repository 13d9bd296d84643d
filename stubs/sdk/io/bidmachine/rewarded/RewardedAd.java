/** Stand-in for the BidMachine SDK's rewarded ad (not served): the full-screen ad a host hands the ad-quality SDK; it loads and shows no ad. */
package io.bidmachine.rewarded;

import android.content.Context;

import io.bidmachine.BidMachineAd;

public class RewardedAd implements BidMachineAd {
    public RewardedAd(Context context) {
    }
}
