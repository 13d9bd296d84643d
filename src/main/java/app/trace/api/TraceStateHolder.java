package app.trace.api;

/**
 * Exposes one shared ArrayBasedTraceState, created at class load, which has no entries.
 */
public abstract class TraceStateHolder {
    public static final ArrayBasedTraceState EMPTY_STATE = new ArrayBasedTraceState();
}
