// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads is not served by the registry): a plain stand-in of a
// loaded rewarded ad's type, which loads and shows no ad.
package com.yandex.mobile.ads.rewarded;

public interface RewardedAd {
}
