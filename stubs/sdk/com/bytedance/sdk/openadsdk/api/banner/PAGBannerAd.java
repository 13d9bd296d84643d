// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk is not served by the registry): a loaded banner, its view,
// its extra info (the placement's "tag_id") and the interaction listener the host sets on it. It serves no ad.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;

import java.util.Map;

public class PAGBannerAd {
    private final View bannerView;
    private final Map<String, Object> mediaExtraInfo;
    private PAGBannerAdInteractionListener adInteractionListener;

    public PAGBannerAd(View bannerView, Map<String, Object> mediaExtraInfo) {
        this.bannerView = bannerView;
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public View getBannerView() {
        return bannerView;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public PAGBannerAdInteractionListener getAdInteractionListener() {
        return adInteractionListener;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        adInteractionListener = listener;
    }
}
