// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk is not served by the registry): a loaded rewarded ad, its
// extra info (the placement's "tag_id") and the interaction listener set on it. It loads and shows no ad.
package com.bytedance.sdk.openadsdk.api.reward;

import java.util.Map;

public class PAGRewardedAd {
    private final Map<String, Object> mediaExtraInfo;
    private PAGRewardedAdInteractionListener adInteractionListener;

    public PAGRewardedAd(Map<String, Object> mediaExtraInfo) {
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        adInteractionListener = listener;
    }
}
