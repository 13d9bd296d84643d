// Stand-in for the Gravite (AATKit) SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package com.intentsoftware.addapptr;

public final class AATKit {
    private AATKit() {
    }

    public static String getVersion() {
        return "0.0.0";
    }
}
