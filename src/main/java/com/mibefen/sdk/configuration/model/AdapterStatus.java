package com.mibefen.sdk.configuration.model;

/** Whether an ad network adapter's version is one the SDK supports. */
public enum AdapterStatus {
    COMPLETE,
    VERSION_MISMATCH
}
