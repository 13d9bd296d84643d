// Stand-in for the Google Mobile Ads SDK (play-services-ads-api is not served by the registry): serves no ad.
package com.google.android.gms.ads;

public final class MobileAds {
    private static boolean appMuted;

    private MobileAds() {
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static VersionInfo getVersion() {
        return new VersionInfo(0, 0, 0);
    }
}
