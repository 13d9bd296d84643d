// Stand-in for the Pangle SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGSdk {
    private PAGSdk() {
    }

    public static String getSDKVersion() {
        return "0.0.0";
    }
}
