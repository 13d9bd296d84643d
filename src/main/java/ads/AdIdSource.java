/*
 * Contract for a source of an advertising ID and whether ad tracking is limited.
 */
package ads;

public interface AdIdSource {
    String getAdvertisingId();

    boolean isLimitAdTrackingEnabled();
}
