package com.mibefen.sdk.configuration.model.adnetworks.player;

/** Whose player configuration applies: the ad network's or Prebid's, each under its key in the configuration. */
public enum PlayerConfigOwner {
    AD("ad"),
    PREBID("prebid");

    private final String configName;

    PlayerConfigOwner(String configName) {
        this.configName = configName;
    }

    public String getConfigName() {
        return configName;
    }
}
