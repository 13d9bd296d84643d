/**
 * Stand-in for PubMatic OpenWrap's interstitial (the OpenWrap SDK is not served): the full-screen ad a host loads for
 * its request and hands the ad-quality SDK, with the bid its ad won (the SDK's bid reader takes the ad as a bid event,
 * as OpenWrap's interstitial is one). It loads and shows no ad: the host's or a test's call sets its bid.
 */
package com.pubmatic.sdk.openwrap.interstitial;

import android.content.Context;

import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;

public class POBInterstitial implements POBBidEvent {
    private POBBid bid;

    public POBInterstitial(Context context, String publisherId, int profileId, String adUnitId) {
    }

    /** The bid of the ad the interstitial received; null before one. */
    @Override
    public POBBid getBid() {
        return bid;
    }

    /** What the SDK's load would set when the ad wins its bid (a host's or a test's call here). */
    public void setBid(POBBid bid) {
        this.bid = bid;
    }
}
