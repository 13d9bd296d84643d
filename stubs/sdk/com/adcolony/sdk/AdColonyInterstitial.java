// Stand-in for the AdColony SDK (com.adcolony.sdk is not served by the registry): a loaded full-screen (interstitial or rewarded) ad a host hands the ad-quality SDK; it loads and shows no ad.
package com.adcolony.sdk;

public class AdColonyInterstitial {
}
