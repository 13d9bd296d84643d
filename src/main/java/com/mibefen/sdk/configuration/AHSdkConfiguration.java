/*
 * Holds the SDK's start settings, built through the nested Builder. The constructor is private, so
 * build() is the only way to create one, and it takes the builder's three values at that moment.
 * The app key is fixed when the Builder is made; networks and debug settings are optional.
 */
package com.mibefen.sdk.configuration;

import com.mibefen.sdk.engine.AdSdk;

/** What the app starts the SDK with: its app key, the ad networks it targets and the debug settings. */
public final class AHSdkConfiguration {
    private final String appKey;
    private final AdSdk[] targetedNetworks;
    private final AHSdkDebug debugConfig;

    private AHSdkConfiguration(Builder builder) {
        this.appKey = builder.appKey;
        this.targetedNetworks = builder.targetedNetworks;
        this.debugConfig = builder.debugConfig;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns the array the builder was given, not a copy, so changing its elements changes this
     * configuration.
     */
    public AdSdk[] getTargetedNetworks() {
        return targetedNetworks;
    }

    public AHSdkDebug getDebugConfig() {
        return debugConfig;
    }

    public static final class Builder {
        private final String appKey;
        private AdSdk[] targetedNetworks = new AdSdk[0];
        private AHSdkDebug debugConfig = new AHSdkDebug(false);

        /**
         * The key is not checked here; MibeFen.initialize rejects a null or blank key with
         * MISSING_APP_KEY.
         */
        public Builder(String appKey) {
            this.appKey = appKey;
        }

        /**
         * Replaces the empty default; an empty array makes MibeFen.initialize fail with
         * NO_TARGETED_NETWORKS.
         */
        public Builder withTargetedNetworks(AdSdk[] targetedNetworks) {
            this.targetedNetworks = targetedNetworks;
            return this;
        }

        public Builder withDebugConfig(AHSdkDebug debugConfig) {
            this.debugConfig = debugConfig;
            return this;
        }

        public AHSdkConfiguration build() {
            return new AHSdkConfiguration(this);
        }
    }
}
