// Stand-in for the Vungle (Liftoff Monetize) SDK's native ad (not served by the registry, not part of the app): a plain
// stand-in with the members the ad-quality SDK reads; it loads and shows no ad, and its assets are empty.
package com.vungle.ads;

import android.content.Context;

public class NativeAd extends BaseAd {
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdTitle() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdCallToActionText() {
        return "";
    }

    public Double getAdStarRating() {
        return null;
    }

    public String getAdSponsoredText() {
        return "";
    }
}
