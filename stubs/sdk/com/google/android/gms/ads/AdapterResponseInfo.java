// Stand-in for the Google Mobile Ads SDK (play-services-ads-api is not served by the registry): serves no ad.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    public String getAdapterClassName() {
        return null;
    }

    public AdError getAdError() {
        return null;
    }
}
