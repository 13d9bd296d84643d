// Stand-in for the OpenWrap (PubMatic) SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package com.pubmatic.sdk.common;

public final class OpenWrapSDK {
    private OpenWrapSDK() {
    }

    public static String getVersion() {
        return "0.0.0";
    }
}
