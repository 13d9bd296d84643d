// Stand-in for the myTarget SDK (not served by the registry, not part of the app): only the version the ad-quality SDK reads.
package com.my.target.common;

public final class MyTargetVersion {
    private MyTargetVersion() {
    }

    public static final String VERSION = String.valueOf("0.0.0");
}
