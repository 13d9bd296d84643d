// Stand-in for the InMobi SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package com.inmobi.sdk;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static String getVersion() {
        return "0.0.0";
    }
}
