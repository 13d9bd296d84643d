// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads is not served by the registry): why an ad did not
// load: its error code and the ad unit it was requested for.
package com.yandex.mobile.ads.common;

public class AdRequestError {
    private final int code;
    private final String adUnitId;

    public AdRequestError(int code, String adUnitId) {
        this.code = code;
        this.adUnitId = adUnitId;
    }

    public int getCode() {
        return code;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
