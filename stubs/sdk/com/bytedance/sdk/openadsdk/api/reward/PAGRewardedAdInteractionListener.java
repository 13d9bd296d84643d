// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk is not served by the registry): a shown rewarded ad's events
// and its reward.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    void onUserEarnedReward(PAGRewardItem item);

    void onUserEarnedRewardFail(int code, String message);
}
