package com.mibefen.sdk.engine;

/** Where the SDK's analysis left an ad: not yet known, reported (let through with an incident) or blocked. */
public enum AdStateResult {
    UNKNOWN,
    REPORTED,
    BLOCKED
}
