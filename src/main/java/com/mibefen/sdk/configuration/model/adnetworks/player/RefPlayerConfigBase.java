package com.mibefen.sdk.configuration.model.adnetworks.player;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Where the SDK finds an ad's video player: the package keys of the player view ("pvpk") and the depth ("md"). */
public class RefPlayerConfigBase {
    private final List<String> playerViewPackageKeys = new ArrayList<>();
    private final int md;

    public RefPlayerConfigBase() {
        this(null);
    }

    public RefPlayerConfigBase(JSONObject details) {
        JSONArray keys = details != null ? details.optJSONArray("pvpk") : null;
        if (keys != null) {
            for (int i = 0; i < keys.length(); i++) {
                playerViewPackageKeys.add(keys.optString(i));
            }
        }
        this.md = details != null ? details.optInt("md", 0) : 0;
    }

    public List<String> getPlayerViewPackageKeys() {
        return playerViewPackageKeys;
    }

    public int getMd() {
        return md;
    }
}
