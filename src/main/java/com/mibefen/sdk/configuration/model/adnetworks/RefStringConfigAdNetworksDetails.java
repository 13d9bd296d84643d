package com.mibefen.sdk.configuration.model.adnetworks;

import org.json.JSONObject;

/** The location of an ad object's string data. */
public class RefStringConfigAdNetworksDetails extends RefGenericConfigAdNetworksDetails {
    public RefStringConfigAdNetworksDetails(JSONObject details) {
        super(details);
    }
}
