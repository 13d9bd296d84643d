// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads is not served by the registry): what a loaded ad tells
// of itself, its ad unit.
package com.yandex.mobile.ads.common;

public class AdInfo {
    private final String adUnitId;

    public AdInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
