// Stand-in for the Unity Ads SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package com.unity3d.ads;

public final class BuildConfig {
    private BuildConfig() {
    }

    public static final String VERSION_NAME = String.valueOf("0.0.0");
}
