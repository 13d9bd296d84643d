package com.mibefen.sdk.configuration.model.adnetworks.player;

/** Whose player configuration applies: the ad network's or Prebid's. */
public enum PlayerConfigOwner {
    AD,
    PREBID
}
