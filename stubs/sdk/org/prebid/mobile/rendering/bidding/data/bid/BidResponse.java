// Plain stand-in for Prebid Mobile's BidResponse (Prebid Mobile is not served by the registry): the winning bid only.
// It serves no ad.
package org.prebid.mobile.rendering.bidding.data.bid;

public class BidResponse {
    private final Bid winningBid;

    public BidResponse(Bid winningBid) {
        this.winningBid = winningBid;
    }

    public Bid getWinningBid() {
        return winningBid;
    }
}
