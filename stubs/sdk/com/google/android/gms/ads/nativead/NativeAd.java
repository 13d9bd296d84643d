// Stand-in for the Google Mobile Ads SDK (play-services-ads-api is not served by the registry): serves no ad.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.ResponseInfo;

/** A native ad; none is served. */
public abstract class NativeAd {
    public abstract ResponseInfo getResponseInfo();
}
