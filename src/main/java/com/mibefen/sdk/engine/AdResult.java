package com.mibefen.sdk.engine;

import java.util.HashSet;
import java.util.Set;

/** What the SDK did with one ad and why. The state only moves up: UNKNOWN, REPORTED, BLOCKED. */
public class AdResult {
    private AdStateResult adState;
    public final Set<String> blockReasons = new HashSet<>();
    public final Set<String> reportReasons = new HashSet<>();

    public AdResult(AdStateResult adState) {
        this.adState = adState;
    }

    public AdStateResult getAdState() {
        return adState;
    }

    public void changeAdStateIfNeeded(AdStateResult newState) {
        if (newState.ordinal() > adState.ordinal()) {
            adState = newState;
        }
    }

    public void releaseResources() {
        blockReasons.clear();
        reportReasons.clear();
    }
}
