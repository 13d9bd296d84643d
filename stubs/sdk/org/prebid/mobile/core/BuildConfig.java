// Stand-in for the Prebid SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package org.prebid.mobile.core;

public final class BuildConfig {
    private BuildConfig() {
    }

    public static final String VERSION = String.valueOf("0.0.0");
}
