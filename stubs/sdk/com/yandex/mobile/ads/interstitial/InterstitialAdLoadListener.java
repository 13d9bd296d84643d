// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads is not served by the registry): the outcome of an
// interstitial ad request that the SDK tells the host.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;

public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialAd ad);

    void onAdFailedToLoad(AdRequestError error);
}
