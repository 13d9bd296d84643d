// Stand-in for the ad-quality SDK's Unity mediation plugin (not in this tree, not served): the plugin is not integrated.
package com.mibefen.unity.mediation;

public final class AHUnityMediators {
    private AHUnityMediators() {
    }

    /** The plugin's version; none, since it is not integrated. */
    public static String getUnityVersion() {
        return null;
    }
}
