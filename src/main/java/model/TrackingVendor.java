/*
 * Tracking vendors, each carrying a display name in label, which may contain spaces unlike the
 * constant name.
 */
package model;

public enum TrackingVendor {
    GoogleAdManager("Google Ad Manager"),
    OneSignal("OneSignal"),
    Salesforce("Salesforce"),
    PianoAnalytics("Piano Analytics");

    public final String label;
    TrackingVendor(String label) {
        this.label = label;
    }
}
