/** Stand-in for the Bigo Ads SDK's rewarded video ad (not served): the ad a host hands the ad-quality SDK; it loads and shows no ad. */
package sg.bigo.ads.api;

public interface RewardVideoAd extends Ad {
}
