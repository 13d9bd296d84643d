package com.mibefen.sdk.engine.mediators.fyber.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The container view the app places its Fyber banner in, with the banner's placement id. */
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
