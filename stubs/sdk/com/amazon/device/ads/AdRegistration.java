// Stand-in for the Amazon Publisher Services SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package com.amazon.device.ads;

public final class AdRegistration {
    private AdRegistration() {
    }

    public static String getVersion() {
        return "0.0.0";
    }
}
