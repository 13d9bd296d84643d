package com.mibefen.sdk.configuration.model.adnetworks;

import org.json.JSONObject;

/** How the SDK polls an ad network's objects: first delay, total time, growth of the delay and most attempts. */
public class RefDynamicPollerConfigAdNetworksDetails {
    private long initialDelayMS = 0;
    private long timeoutMS = 150;
    private int delayMultiplier = 3;
    private int maxIteration = -1;

    public RefDynamicPollerConfigAdNetworksDetails() {
    }

    /** Null for a missing block; absent keys keep the defaults. */
    public static RefDynamicPollerConfigAdNetworksDetails fromJSONObject(JSONObject json) {
        if (json == null) {
            return null;
        }
        RefDynamicPollerConfigAdNetworksDetails details = new RefDynamicPollerConfigAdNetworksDetails();
        details.initialDelayMS = json.optLong("id", details.initialDelayMS);
        details.timeoutMS = json.optLong("to", details.timeoutMS);
        details.delayMultiplier = json.optInt("dm", details.delayMultiplier);
        details.maxIteration = json.optInt("mi", details.maxIteration);
        return details;
    }

    public long getInitialDelayMS() {
        return initialDelayMS;
    }

    public long getTimeoutMS() {
        return timeoutMS;
    }

    public int getDelayMultiplier() {
        return delayMultiplier;
    }

    public int getMaxIteration() {
        return maxIteration;
    }
}
