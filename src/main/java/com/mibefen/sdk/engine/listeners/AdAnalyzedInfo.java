/*
 * Carries what the SDK reports about one analysed ad. The result is fixed at construction. The
 * view, format, unit id and network start null and are filled afterwards through setters, so a
 * reader must allow for null in any of them.
 */
package com.mibefen.sdk.engine.listeners;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.diagnostic.AHAdAnalyzedResult;

/** What the SDK found on one ad. */
public class AdAnalyzedInfo {
    private final AHAdAnalyzedResult analyzedResult;
    /**
     * Typed Object, so any kind of ad view can be stored without a cast here.
     */
    private Object view;
    private AdFormat adFormat;
    private String unitId;
    private AdSdk adNetwork;

    /**
     * Stores the result as given, with no null check; it is the only final field, so it cannot
     * change later.
     */
    public AdAnalyzedInfo(AHAdAnalyzedResult analyzedResult) {
        this.analyzedResult = analyzedResult;
    }

    public AHAdAnalyzedResult getAnalyzedResult() {
        return analyzedResult;
    }

    public Object getView() {
        return view;
    }

    public void setView(Object view) {
        this.view = view;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public AdSdk getAdNetwork() {
        return adNetwork;
    }

    public void setAdNetwork(AdSdk adNetwork) {
        this.adNetwork = adNetwork;
    }
}
