package com.mibefen.sdk.engine;

/** Why the SDK blocked an ad, each with the id of its rule. */
public enum AdBlockReason {
    APP_EXPERIENCE_CLICKS_THRESHOLD(1),
    APP_EXPERIENCE_FORCE_CLOSE_AD(2),
    /** The ad's web view loaded a URL of a domain the blocked-domains config names. */
    BLOCKED_DOMAIN(3);

    private final int id;

    AdBlockReason(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
