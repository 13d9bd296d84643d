// Stand-in for the Mintegral SDK (not served by the registry, not part of the app): the interstitial video ad a host hands the ad-quality SDK; it loads and shows no ad.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

public class MBInterstitialVideoHandler {
    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
    }
}
