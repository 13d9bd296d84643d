// Stand-in for the Mintegral SDK (not served by the registry, not part of the app): a host's listener of its interstitial video ad, whose close the ad-quality SDK calls by reflection; the stand-in declares none of it.
package com.mbridge.msdk.videocommon.listener;

public interface InterVideoOutListener {
}
