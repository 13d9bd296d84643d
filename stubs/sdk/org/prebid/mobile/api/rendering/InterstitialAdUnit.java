// Plain stand-in for Prebid Mobile's InterstitialAdUnit (Prebid Mobile is not served by the registry): the bid response it holds.
// It loads and shows no ad.
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class InterstitialAdUnit {
    private final BidResponse bidResponse;

    public InterstitialAdUnit(BidResponse bidResponse) {
        this.bidResponse = bidResponse;
    }

    public BidResponse getBidResponse() {
        return bidResponse;
    }
}
