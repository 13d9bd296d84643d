// Stand-in for the Yandex Mobile Ads SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package com.yandex.mobile.ads.common;

public final class MobileAds {
    private MobileAds() {
    }

    public static String getLibraryVersion() {
        return "0.0.0";
    }
}
