// Stand-in for the Google Mobile Ads SDK (play-services-ads-api is not served by the registry): serves no ad.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class AdManagerAdView extends BaseAdView {
    private AdSize[] adSizes = new AdSize[0];
    private AppEventListener appEventListener;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdSize[] getAdSizes() {
        return adSizes;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
        setAdSize(adSizes.length > 0 ? adSizes[0] : null);
    }

    public AppEventListener getAppEventListener() {
        return appEventListener;
    }

    public void setAppEventListener(AppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }

    /**
     * The request is ignored, and the listener always gets a no-fill error on the main thread,
     * where the SDK would load an ad.
     */
    public void loadAd(AdManagerAdRequest request) {
        requestAd();
    }
}
