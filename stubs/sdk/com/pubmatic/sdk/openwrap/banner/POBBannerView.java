/**
 * Stand-in for PubMatic OpenWrap's banner view (the OpenWrap SDK is not served): the view a host shows its OpenWrap
 * (DFP) banner in, with the request it was made for and the one listener it reports to. It loads and serves no ad;
 * the host's or a test's calls drive its listener.
 */
package com.pubmatic.sdk.openwrap.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBRequest;

public class POBBannerView extends FrameLayout {
    private final POBRequest adRequest;
    private POBBannerViewListener listener;

    public POBBannerView(Context context, String publisherId, int profileId, String adUnitId) {
        super(context);
        adRequest = new POBRequest(publisherId, profileId, adUnitId);
    }

    public POBRequest getAdRequest() {
        return adRequest;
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
