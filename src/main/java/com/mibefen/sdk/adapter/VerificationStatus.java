package com.mibefen.sdk.adapter;

/** Whether an ad's analysis waits for its diagnosis before the ad counts as verified. */
public enum VerificationStatus {
    WAIT_FOR_DIAGNOSING,
    DO_NOT_WAIT
}
