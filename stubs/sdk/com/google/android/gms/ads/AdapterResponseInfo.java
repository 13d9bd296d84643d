// Stand-in for the Google Mobile Ads SDK (play-services-ads-api is not served by the registry): serves no ad.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    private final String adapterClassName;

    /** The answer of the mediation adapter that filled a response: without an error. */
    public AdapterResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public AdError getAdError() {
        return null;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }
}
