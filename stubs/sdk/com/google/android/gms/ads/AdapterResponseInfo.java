// Stand-in for the Google Mobile Ads SDK (play-services-ads-api is not served by the registry): serves no ad.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    public AdError getAdError() {
        return null;
    }

    public String getAdapterClassName() {
        return "";
    }
}
