// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads is not served by the registry): a plain stand-in of a
// loaded interstitial ad's type (its info and the event listener set on it), which loads and shows no ad.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdInfo;

public interface InterstitialAd {
    AdInfo getInfo();

    void setAdEventListener(InterstitialAdEventListener listener);
}
