// Stand-in for the Google Mobile Ads SDK (play-services-ads-api is not served by the registry): serves no ad.
package com.google.android.gms.ads.nativead;

import android.net.Uri;

import com.google.android.gms.ads.ResponseInfo;

import java.util.List;

/** A native ad; none is served. Only the members the SDK's native extractor reads. */
public abstract class NativeAd {
    public abstract ResponseInfo getResponseInfo();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract String getPrice();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract Image getIcon();

    public abstract List<Image> getImages();

    /** A native ad's image asset; none is served. */
    public abstract static class Image {
        public abstract Uri getUri();
    }
}
