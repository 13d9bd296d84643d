// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads is not served by the registry): a plain stand-in of a
// loaded rewarded ad's type (its info and the event listener set on it), which loads and shows no ad.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdInfo;

public interface RewardedAd {
    AdInfo getInfo();

    void setAdEventListener(RewardedAdEventListener listener);
}
