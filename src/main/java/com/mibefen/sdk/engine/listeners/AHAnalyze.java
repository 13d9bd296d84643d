package com.mibefen.sdk.engine.listeners;

/** Also hears the result of each ad's analysis. */
public interface AHAnalyze extends AHIncident {
    void onAdAnalyzed(AdAnalyzedInfo adAnalyzedInfo);
}
