package com.mibefen.sdk.configuration.model.adnetworks;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

/**
 * Where the SDK finds a piece of an ad network's ad object: a field key and the depth ("md") to search, which a
 * mediation that wraps the ad may change ("mmd", by the mediation's name). A missing block gives an empty key and
 * depth 0.
 */
public class RefGenericConfigAdNetworksDetails {
    private final String key;
    private final int md;
    private final JSONObject mediationMd;

    public RefGenericConfigAdNetworksDetails(JSONObject details) {
        this.key = details != null ? details.optString("key", "") : "";
        this.md = details != null ? details.optInt("md", 0) : 0;
        this.mediationMd = details != null ? details.optJSONObject("mmd") : null;
    }

    public String getKey() {
        return key;
    }

    public int getMd() {
        return md;
    }

    /** The depth to search when the ad comes through the given mediation. */
    public int getActualMd(AdSdk mediation, AdFormat adFormat) {
        return mediation != null && mediationMd != null ? mediationMd.optInt(mediation.getName(), md) : md;
    }
}
