package com.mibefen.sdk.engine.mediators.adcolony.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adcolony.sdk.AdColonyAdView;

/**
 * The container view a host app shows its AdColony banner in and hands to MibeFen.addBannerView; it keeps the
 * AdColonyAdView AdColony filled it with.
 */
public class AdColonyBannerWrapper extends FrameLayout {
    private AdColonyAdView adColonyAdView;

    public AdColonyBannerWrapper(Context context) {
        super(context);
    }

    public ViewGroup getContainer() {
        return this;
    }

    public AdColonyAdView getAdColonyAdView() {
        return adColonyAdView;
    }

    public void setAdColonyAdView(AdColonyAdView adColonyAdView) {
        this.adColonyAdView = adColonyAdView;
    }
}
