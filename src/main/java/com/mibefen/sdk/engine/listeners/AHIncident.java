package com.mibefen.sdk.engine.listeners;

/** Also hears the incidents the SDK reports on an ad. */
public interface AHIncident extends AHListener {
    void onAdIncident(AdIncidentInfo adIncidentInfo);
}
