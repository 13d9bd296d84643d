// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk is not served by the registry): the outcome of an
// interstitial ad request that the SDK tells the host.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {
    void onAdLoaded(PAGInterstitialAd ad);

    void onError(int code, String message);
}
