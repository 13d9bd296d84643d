/**
 * Stand-in for PubMatic OpenWrap's rewarded ad (the OpenWrap SDK is not served): the full-screen ad a host loads for
 * its request and hands the ad-quality SDK, with the bid its ad won (the SDK's bid reader takes the ad as a bid event).
 * It loads and shows no ad: the host's or a test's call sets its bid.
 */
package com.pubmatic.sdk.rewardedad;

import android.content.Context;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBRequest;

public class POBRewardedAd implements POBBidEvent {
    private POBBid bid;
    private final POBRequest adRequest;

    private POBRewardedAd(POBRequest adRequest) {
        this.adRequest = adRequest;
    }

    public static POBRewardedAd getRewardedAd(Context context, String publisherId, int profileId, String adUnitId) {
        return new POBRewardedAd(new POBRequest(publisherId, profileId, adUnitId));
    }

    /** The request the ad was made for. */
    public POBRequest getAdRequest() {
        return adRequest;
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

    /** The host's listener of the rewarded ad's load and show. */
    public static class POBRewardedAdListener {
        public void onAdReceived(POBRewardedAd ad) {
        }

        public void onAdFailedToLoad(POBRewardedAd ad, POBError error) {
        }

        public void onAdFailedToShow(POBRewardedAd ad, POBError error) {
        }

        public void onAppLeaving(POBRewardedAd ad) {
        }

        public void onAdOpened(POBRewardedAd ad) {
        }

        public void onAdClosed(POBRewardedAd ad) {
        }

        public void onAdClicked(POBRewardedAd ad) {
        }

        public void onAdExpired(POBRewardedAd ad) {
        }

        public void onAdImpression(POBRewardedAd ad) {
        }
    }
}
