/*
 * Pairs each ad format with a fixed integer id and whether it fills the screen; BANNER and NATIVE
 * are the only formats marked not full-screen.
 */
package com.mibefen.sdk.engine.adformat;

/** The ad formats the ad-quality SDK analyses. */
public enum AdFormat {
    /**
     * Ids run 0 to 6 in declaration order, so they equal ordinal().
     */
    BANNER(0, false),
    INTERSTITIAL(1, true),
    REWARDED(2, true),
    NATIVE(3, false),
    REWARDED_INTERSTITIAL(4, true),
    APP_OPEN_AD(5, true),
    SPLASH_SCREEN(6, true);

    private final int id;
    private final boolean fullScreen;

    AdFormat(int id, boolean fullScreen) {
        this.id = id;
        this.fullScreen = fullScreen;
    }

    public int getId() {
        return id;
    }

    public boolean isFullScreenFormat() {
        return fullScreen;
    }
}
