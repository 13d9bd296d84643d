// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk is not served by the registry): a loaded interstitial ad,
// its extra info (the placement's "tag_id") and the interaction listener set on it. It loads and shows no ad.
package com.bytedance.sdk.openadsdk.api.interstitial;

import java.util.Map;

public class PAGInterstitialAd {
    private final Map<String, Object> mediaExtraInfo;
    private PAGInterstitialAdInteractionListener adInteractionListener;

    public PAGInterstitialAd(Map<String, Object> mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        adInteractionListener = listener;
    }
}
