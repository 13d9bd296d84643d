/** Stand-in for the BidMachine SDK's interstitial ad (not served): the full-screen ad a host hands the ad-quality SDK; it loads and shows no ad. */
package io.bidmachine.interstitial;

import android.content.Context;

import io.bidmachine.BidMachineAd;

public class InterstitialAd implements BidMachineAd {
    public InterstitialAd(Context context) {
    }
}
