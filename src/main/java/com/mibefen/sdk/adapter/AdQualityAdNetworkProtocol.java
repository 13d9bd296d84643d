package com.mibefen.sdk.adapter;

import com.mibefen.sdk.engine.adformat.AdFormat;

/** How an ad network reports its winning ads to the SDK and drops an ad the SDK blocked from its cache. */
public interface AdQualityAdNetworkProtocol {
    AdQualityAdNetworkProperties getWinningBid(String adUnitId, AdFormat adFormat, Object ad);

    void onAdBlockedCleanCache(String mediationAdUnitId, AdFormat adFormat, Object ad, String adNetworkUnitId,
                               String creativeId);
}
