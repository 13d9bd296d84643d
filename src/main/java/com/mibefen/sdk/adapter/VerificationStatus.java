package com.mibefen.sdk.adapter;

/** Whether showing an ad waits for its diagnosis. */
public enum VerificationStatus {
    DO_NOT_WAIT,
    WAIT_FOR_DIAGNOSING
}
