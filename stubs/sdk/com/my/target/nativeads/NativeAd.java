// Stand-in for the myTarget SDK (com.my.target is not served by the registry): a plain native ad a host loads for its
// slot and hands the ad-quality SDK, with the promo banner and ad source myTarget fills once loaded (none here). It
// loads and shows no ad.
package com.my.target.nativeads;

import android.content.Context;

import com.my.target.common.BaseAd;
import com.my.target.nativeads.banners.NativePromoBanner;

public class NativeAd extends BaseAd {
    public NativeAd(int slotId, Context context) {
    }

    public NativePromoBanner getBanner() {
        return null;
    }

    public String getAdSource() {
        return null;
    }
}
