/**
 * Stand-in for PubMatic OpenWrap's rewarded ad (the OpenWrap SDK is not served): the full-screen ad a host loads for
 * its request and hands the ad-quality SDK, with the bid its ad won (the SDK's bid reader takes the ad as a bid event).
 * It loads and shows no ad: the host's or a test's call sets its bid.
 */
package com.pubmatic.sdk.rewardedad;

import android.content.Context;

import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;

public class POBRewardedAd implements POBBidEvent {
    private POBBid bid;

    private POBRewardedAd() {
    }

    public static POBRewardedAd getRewardedAd(Context context, String publisherId, int profileId, String adUnitId) {
        return new POBRewardedAd();
    }

    /** The bid of the ad the rewarded ad received; null before one. */
    @Override
    public POBBid getBid() {
        return bid;
    }

    /** What the SDK's load would set when the ad wins its bid (a host's or a test's call here). */
    public void setBid(POBBid bid) {
        this.bid = bid;
    }
}
