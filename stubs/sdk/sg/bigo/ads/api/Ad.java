/** Stand-in for the Bigo Ads SDK's ad (not served): what every Bigo ad a host hands the ad-quality SDK is; it loads and shows no ad. */
package sg.bigo.ads.api;

public interface Ad {
    /** The ad's creative id; null when the ad has none. */
    String getCreativeId();
}
