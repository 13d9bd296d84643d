/** Stand-in for the Bigo Ads SDK's interstitial ad (not served): the ad a host hands the ad-quality SDK; it loads and shows no ad. */
package sg.bigo.ads.api;

public interface InterstitialAd extends Ad {
}
