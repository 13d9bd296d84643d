/*
 * Mutable tracing state fetched from Tracing.state and swapped by TraceContextElement.
 */
package app.trace;

public final class TraceState {
    public Span span;
    public Span previousSpan;
    public f1.e context;
    public boolean enabled;
}
