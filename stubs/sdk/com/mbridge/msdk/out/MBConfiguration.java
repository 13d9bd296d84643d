// Stand-in for the Mintegral SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package com.mbridge.msdk.out;

public final class MBConfiguration {
    private MBConfiguration() {
    }

    public static final String SDK_VERSION = String.valueOf("0.0.0");
}
