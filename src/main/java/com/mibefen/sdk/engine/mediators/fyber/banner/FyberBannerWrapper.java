package com.mibefen.sdk.engine.mediators.fyber.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The container view a host app shows its FairBid banner in and hands to MibeFen.addBannerView, with the banner's
 * placement.
 */
public class FyberBannerWrapper extends FrameLayout {
    private final String placementId;

    public FyberBannerWrapper(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
    }

    public ViewGroup getContainer() {
        return this;
    }

    public String getPlacementId() {
        return placementId;
    }
}
