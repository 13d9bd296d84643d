package com.mibefen.sdk.engine.listeners;

/** Hears that the SDK blocked an ad. */
public interface AHListener {
    void onAdBlocked(AdIncidentInfo adIncidentInfo);
}
