// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk is not served by the registry): a loaded native ad, its
// native data and its extra info (the placement's "tag_id"). It loads and shows no ad.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import java.util.Map;

public class PAGNativeAd {
    private final PAGNativeAdData nativeAdData;
    private final Map<String, Object> mediaExtraInfo;

    public PAGNativeAd(PAGNativeAdData nativeAdData, Map<String, Object> mediaExtraInfo) {
        this.nativeAdData = nativeAdData;
        this.mediaExtraInfo = mediaExtraInfo;
    }

    public PAGNativeAdData getNativeAdData() {
        return nativeAdData;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }
}
