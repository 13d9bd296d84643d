// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads is not served by the registry): the outcome of a
// rewarded ad request that the SDK tells the host.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;

public interface RewardedAdLoadListener {
    void onAdLoaded(RewardedAd ad);

    void onAdFailedToLoad(AdRequestError error);
}
