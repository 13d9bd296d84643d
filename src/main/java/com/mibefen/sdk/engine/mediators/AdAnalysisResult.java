package com.mibefen.sdk.engine.mediators;

/** Why the SDK could not analyse an ad handed to it through a mediation. */
public enum AdAnalysisResult {
    INVALID_AD_OBJECT,
    MISSING_AD_NETWORK_UNIT_ID,
    UNSUPPORTED_AD_NETWORK,
    VERSION_MISMATCH
}
