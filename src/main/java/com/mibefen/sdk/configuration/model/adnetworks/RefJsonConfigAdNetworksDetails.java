package com.mibefen.sdk.configuration.model.adnetworks;

import org.json.JSONObject;

/** The location of an ad object's JSON data, with the depths to search for JSON ("jmd") and VAST ("vmd") markup. */
public class RefJsonConfigAdNetworksDetails extends RefGenericConfigAdNetworksDetails {
    private final int jsonMD;
    private final int vastMD;

    public RefJsonConfigAdNetworksDetails(JSONObject details) {
        super(details);
        this.jsonMD = details != null ? details.optInt("jmd", 0) : 0;
        this.vastMD = details != null ? details.optInt("vmd", 0) : 0;
    }

    public int getJsonMD() {
        return jsonMD;
    }

    public int getVastMD() {
        return vastMD;
    }
}
