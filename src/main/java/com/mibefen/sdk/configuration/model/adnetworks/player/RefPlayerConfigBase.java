package com.mibefen.sdk.configuration.model.adnetworks.player;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the SDK finds an ad's video player: the package keys of the player view ("pvpk") and the depth ("md"); and how
 * its audio track is polled for ("at": depth "md", the player's by default, a negative one turning muting off; first
 * delay "delay" in ms, time-out "timeout" in seconds, delay multiplier "dm").
 */
public class RefPlayerConfigBase {
    private final List<String> playerViewPackageKeys = new ArrayList<>();
    private final int md;
    private final JSONObject audioTrack;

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
        JSONObject at = details != null ? details.optJSONObject("at") : null;
        this.audioTrack = at != null ? at : new JSONObject();
    }

    public List<String> getPlayerViewPackageKeys() {
        return playerViewPackageKeys;
    }

    public int getMd() {
        return md;
    }

    public int getAudioTrackMD() {
        return audioTrack.optInt("md", md);
    }

    public int getAudioTrackInitialDelay() {
        return audioTrack.optInt("delay", 0);
    }

    public int getAudioTrackTimeout() {
        return audioTrack.optInt("timeout", 5);
    }

    public int getAudioTrackDelayMultiplayer() {
        return audioTrack.optInt("dm", 3);
    }
}
