// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk is not served by the registry): the outcome of a rewarded
// ad request that the SDK tells the host.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdLoadListener {
    void onAdLoaded(PAGRewardedAd ad);

    void onError(int code, String message);
}
