// Stand-in for the Vungle (Liftoff Monetize) SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package com.vungle.ads;

public final class VungleAds {
    private VungleAds() {
    }

    public static String getSdkVersion() {
        return "0.0.0";
    }
}
