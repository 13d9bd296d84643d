/*
 * The seven instrument kinds that InstrumentHolder records and passes into each descriptor it
 * builds.
 */
package instruments;

public enum InstrumentType {
    COUNTER,
    UP_DOWN_COUNTER,
    HISTOGRAM,
    OBSERVABLE_COUNTER,
    OBSERVABLE_UP_DOWN_COUNTER,
    OBSERVABLE_GAUGE,
    GAUGE
}
