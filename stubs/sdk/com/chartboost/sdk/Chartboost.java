// Stand-in for the Chartboost SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package com.chartboost.sdk;

public final class Chartboost {
    private Chartboost() {
    }

    public static String getSDKVersion() {
        return "0.0.0";
    }
}
