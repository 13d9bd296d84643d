/*
 * MibeFen.initialize checks for MISSING_APP_KEY first, on a null or blank key, and then for
 * NO_TARGETED_NETWORKS on an empty network array. Each reason carries a readable message.
 */
package com.mibefen.sdk.engine;

/** Why the SDK's initialization failed. */
public enum InitializationFailureReason {
    MISSING_APP_KEY("The app key is missing"),
    NO_TARGETED_NETWORKS("No ad network is targeted");

    private final String readableHumanReason;

    InitializationFailureReason(String readableHumanReason) {
        this.readableHumanReason = readableHumanReason;
    }

    public String getReadableHumanReason() {
        return readableHumanReason;
    }
}
