// Stand-in for the InMobi SDK's interstitial listener (the InMobi SDK is not served): no event is ever sent.
package com.inmobi.ads.listeners;

public abstract class InterstitialAdEventListener {
}
