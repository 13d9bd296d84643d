// Stand-in for the Mintegral SDK (not served by the registry, not part of the app): the bidding interstitial video ad, which the ad-quality SDK looks for by class inside a Meson ad; it loads and shows no ad.
package com.mbridge.msdk.interstitialvideo.out;

public class MBBidInterstitialVideoHandler {
}
