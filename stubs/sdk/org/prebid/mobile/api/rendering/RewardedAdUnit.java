// Plain stand-in for Prebid Mobile's RewardedAdUnit (Prebid Mobile is not served by the registry): the bid response it holds.
// It loads and shows no ad.
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class RewardedAdUnit {
    private final BidResponse bidResponse;

    public RewardedAdUnit(BidResponse bidResponse) {
        this.bidResponse = bidResponse;
    }

    public BidResponse getBidResponse() {
        return bidResponse;
    }
}
