package com.mibefen.sdk.configuration.model.adnetworks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where an ad network keeps an ad's JSON: the methods that hand it out ("me"), the keys it holds ("keys") and the
 * depth to search for it. A missing block gives no methods, no keys and depth 0.
 */
public class RefJsonConfigAdNetworksDetails extends RefGenericConfigAdNetworksDetails {
    private final List<String> me;
    private final List<String> keys;

    public RefJsonConfigAdNetworksDetails() {
        this(null);
    }

    public RefJsonConfigAdNetworksDetails(JSONObject details) {
        super(details);
        this.me = strings(details != null ? details.optJSONArray("me") : null);
        this.keys = strings(details != null ? details.optJSONArray("keys") : null);
    }

    public List<String> getMe() {
        return me;
    }

    public List<String> getKeys() {
        return keys;
    }

    private static List<String> strings(JSONArray array) {
        if (array == null) {
            return Collections.emptyList();
        }
        List<String> values = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            values.add(array.optString(i));
        }
        return values;
    }
}
