// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads is not served by the registry): the reward a rewarded
// ad grants.
package com.yandex.mobile.ads.rewarded;

public interface Reward {
    int getAmount();

    String getType();
}
