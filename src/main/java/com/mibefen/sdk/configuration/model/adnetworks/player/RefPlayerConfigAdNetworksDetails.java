package com.mibefen.sdk.configuration.model.adnetworks.player;

import com.mibefen.sdk.engine.adformat.AdDataType;

import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * An ad network's player configurations: one under "base" for every kind of markup, and optionally one per kind
 * (its lower-case name: "vast", "mraid", "json"), read by setup.
 */
public class RefPlayerConfigAdNetworksDetails {
    private final JSONObject details;
    private final Map<AdDataType, RefPlayerConfigBase> configs = new EnumMap<>(AdDataType.class);
    private RefPlayerConfigBase baseConfig;

    private RefPlayerConfigAdNetworksDetails(JSONObject details) {
        this.details = details;
    }

    /** Null for a missing block. */
    public static RefPlayerConfigAdNetworksDetails fromJSONObject(JSONObject details) {
        return details == null ? null : new RefPlayerConfigAdNetworksDetails(details);
    }

    public void setup() {
        baseConfig = new RefPlayerConfigBase(details.optJSONObject("base"));
        for (AdDataType type : AdDataType.values()) {
            JSONObject typeDetails = details.optJSONObject(type.name().toLowerCase(Locale.ROOT));
            if (typeDetails != null) {
                configs.put(type, new RefPlayerConfigBase(typeDetails));
            }
        }
    }

    /** The configuration for the kind of markup, else the base one (null before setup). */
    public RefPlayerConfigBase getPlayerConfig(AdDataType adDataType) {
        RefPlayerConfigBase config = configs.get(adDataType);
        return config != null ? config : baseConfig;
    }
}
