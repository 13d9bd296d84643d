package com.mibefen.sdk.configuration.model.adnetworks;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONObject;

/**
 * Where the SDK finds a piece of an ad network's ad object: a field key and the depth ("md") to search. A missing
 * block gives an empty key and depth 0.
 */
public class RefGenericConfigAdNetworksDetails {
    private final String key;
    private final int md;

    public RefGenericConfigAdNetworksDetails(JSONObject details) {
        this.key = details != null ? details.optString("key", "") : "";
        this.md = details != null ? details.optInt("md", 0) : 0;
    }

    public String getKey() {
        return key;
    }

    public int getMd() {
        return md;
    }

    /** The depth to search an ad of this format handed through the given mediation; the config holds one depth. */
    public int getActualMd(AdSdk mediationSdk, AdFormat adFormat) {
        return md;
    }
}
