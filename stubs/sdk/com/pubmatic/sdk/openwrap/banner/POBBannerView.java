/**
 * Stand-in for PubMatic OpenWrap's banner view (the OpenWrap SDK is not served): the view a host shows its OpenWrap
 * (DFP) banner in, with the request it was made for, the one listener it reports to and the bid its ad won (the SDK's
 * ad readers take the banner as a bid event). It loads and serves no ad: the host's or a test's calls set its bid and
 * drive its listener.
 */
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBRequest;

public class POBBannerView extends FrameLayout implements POBBidEvent {
    private final POBRequest adRequest;
    private POBBannerViewListener listener;
    private POBBid bid;

    public POBBannerView(Context context, String publisherId, int profileId, String adUnitId) {
        super(context);
        adRequest = new POBRequest(publisherId, profileId, adUnitId);
    }

    public POBRequest getAdRequest() {
        return adRequest;
    }

    /** The bid of the ad the banner received; null before one. */
    @Override
    public POBBid getBid() {
        return bid;
    }

    /** What the SDK's load would set when the banner's ad wins its bid (a host's or a test's call here). */
    public void setBid(POBBid bid) {
        this.bid = bid;
    }

    /** One listener at a time: a later one replaces the earlier. */
    public void setListener(POBBannerViewListener listener) {
        this.listener = listener;
    }

    /** What the banner tells its host about its ad. */
    public interface POBBannerViewListener {
        void onAdReceived(POBBannerView view);

        void onAdFailed(POBBannerView view, POBError error);

        void onAdClicked(POBBannerView view);

        void onAdOpened(POBBannerView view);

        void onAdClosed(POBBannerView view);

        void onAppLeaving(POBBannerView view);
    }
}
