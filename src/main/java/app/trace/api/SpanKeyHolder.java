/*
 * Holds the single key object that Span.fromContext compares by reference to find a span.
 */
package app.trace.api;

import a3.l1_2;

public abstract class SpanKeyHolder {
    public static final l1_2 SPAN_KEY = new l1_2("opentelemetry-trace-span-key", 13, false);
}
