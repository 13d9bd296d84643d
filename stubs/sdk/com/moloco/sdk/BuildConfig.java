// Stand-in for the Moloco SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package com.moloco.sdk;

public final class BuildConfig {
    private BuildConfig() {
    }

    public static final String SDK_VERSION_NAME = String.valueOf("0.0.0");
}
