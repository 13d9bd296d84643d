// Plain stand-in for Prebid Mobile's BannerView (Prebid Mobile is not served by the registry): a banner view holding the
// bid response it rendered. It loads and shows no ad.
package org.prebid.mobile.api.rendering;

import android.content.Context;
import android.widget.FrameLayout;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class BannerView extends FrameLayout {
    private final BidResponse bidResponse;

    public BannerView(Context context, BidResponse bidResponse) {
        super(context);
        this.bidResponse = bidResponse;
    }

    public BidResponse getBidResponse() {
        return bidResponse;
    }
}
