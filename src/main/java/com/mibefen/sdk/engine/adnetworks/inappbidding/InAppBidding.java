package com.mibefen.sdk.engine.adnetworks.inappbidding;

import com.mibefen.sdk.engine.adformat.AdFormat;

/** The app's in-app bidding objects, which the SDK reads to find the winning bid of an ad unit. */
public interface InAppBidding {
    Object getAmazonObject(AdFormat adFormat, String adUnitId);

    Object getPrebidObject(AdFormat adFormat, String adUnitId);
}
