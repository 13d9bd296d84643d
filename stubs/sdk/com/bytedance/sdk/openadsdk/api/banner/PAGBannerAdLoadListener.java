// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk is not served by the registry): the outcome of a banner
// request that the SDK tells the host.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onAdLoaded(PAGBannerAd ad);

    void onError(int code, String message);
}
