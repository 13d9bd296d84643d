package com.mibefen.sdk.configuration.model.adnetworks;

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
}
