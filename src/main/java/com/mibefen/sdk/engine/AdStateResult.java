package com.mibefen.sdk.engine;

/** What the SDK did with an ad, from nothing known through reported to blocked. */
public enum AdStateResult {
    UNKNOWN,
    REPORTED,
    BLOCKED
}
