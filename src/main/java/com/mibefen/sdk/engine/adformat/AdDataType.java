package com.mibefen.sdk.engine.adformat;

/** The kind of markup an ad holds. */
public enum AdDataType {
    UNKNOWN,
    VAST,
    MRAID,
    JSON
}
