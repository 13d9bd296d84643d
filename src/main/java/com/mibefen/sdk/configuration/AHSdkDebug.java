/*
 * Wraps one debug flag, fixed at construction; the configuration Builder defaults to a disabled
 * instance.
 */
package com.mibefen.sdk.configuration;

/** The SDK's debug settings. */
public final class AHSdkDebug {
    private final boolean enabled;

    public AHSdkDebug(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
