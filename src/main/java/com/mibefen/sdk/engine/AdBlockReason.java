package com.mibefen.sdk.engine;

/** Why the ad-quality SDK blocked an ad. */
public enum AdBlockReason {
    APP_EXPERIENCE_CLICKS_THRESHOLD,
    APP_EXPERIENCE_FORCE_CLOSE_AD
}
