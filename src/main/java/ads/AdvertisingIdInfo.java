/*
 * Immutable holder pairing an advertising ID string with the flag saying whether the user limited
 * ad tracking.
 */
package ads;

public final class AdvertisingIdInfo {
    public final boolean limitAdTrackingEnabled;
    public final String advertisingId;

    public AdvertisingIdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
        this.advertisingId = advertisingId;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }
}
