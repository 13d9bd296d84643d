// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk is not served by the registry): a native ad's data, of which
// only its media type (image or video) is read. It holds no ad.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeAdData {
    private final PAGNativeMediaType mediaType;

    public PAGNativeAdData(PAGNativeMediaType mediaType) {
        this.mediaType = mediaType;
    }

    public PAGNativeMediaType getMediaType() {
        return mediaType;
    }

    public enum PAGNativeMediaType {
        PAGNativeMediaTypeImage,
        PAGNativeMediaTypeVideo
    }
}
