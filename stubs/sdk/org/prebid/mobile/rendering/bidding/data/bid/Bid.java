// Plain stand-in for Prebid Mobile's Bid (Prebid Mobile is not served by the registry): a bid's markup (adm) and
// creative id (crid). It serves no ad.
package org.prebid.mobile.rendering.bidding.data.bid;

public class Bid {
    private final String adm;
    private final String crid;

    public Bid(String adm, String crid) {
        this.adm = adm;
        this.crid = crid;
    }

    public String getAdm() {
        return adm;
    }

    public String getCrid() {
        return crid;
    }
}
