// Stand-in for the Google Mobile Ads SDK (play-services-ads-api is not served by the registry): serves no ad.
package com.google.android.gms.ads.nativead;

/** A native ad of a custom format; none is served. */
public interface NativeCustomFormatAd {
}
