package com.mibefen.sdk.engine.mediators;

import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo;

/** Hears that an ad handed to the SDK through a mediation could not be analysed, and what the ad was. */
public interface AHAnalyzeListener {
    void onAdAnalyzed(AdAnalysisResult result, AdAnalyzedInfo info);
}
