package com.mibefen.sdk.engine;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The outcome of the SDK's analysis of one ad. */
public class AdResult {
    private AdStateResult adStateResult;
    /** Why the ad was blocked, and why it was reported, as its URL blocker found. */
    public final Set<AdBlockReason> blockReasons = Collections.synchronizedSet(new HashSet<>());
    public final Set<AdBlockReason> reportReasons = Collections.synchronizedSet(new HashSet<>());

    public AdResult(AdStateResult adStateResult) {
        this.adStateResult = adStateResult;
    }

    /** A blocked ad stays blocked; any other state takes the new one. */
    public void changeAdStateIfNeeded(AdStateResult state) {
        if (adStateResult != AdStateResult.BLOCKED) {
            adStateResult = state;
        }
    }

    public void releaseResources() {
        blockReasons.clear();
        reportReasons.clear();
    }
}
