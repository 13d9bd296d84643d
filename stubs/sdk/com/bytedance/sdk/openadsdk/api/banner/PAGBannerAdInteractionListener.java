// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk is not served by the registry): a shown banner's events.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
