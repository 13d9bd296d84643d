// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk is not served by the registry): a shown interstitial ad's
// events.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
