/*
 * Finds the span stored in a context by scanning for SpanKeyHolder.SPAN_KEY, compared by identity.
 * It falls back to PropagatedSpan.INVALID, so the result is never null, even when the key maps to
 * null.
 */
package app.trace.api;

public interface Span {
    // The context keeps keys and values in alternating slots.
    static Span fromContext(ye.a_2 context) {
        Span span = null;
        for (int i = 0; i < context.a.length; i += 2) {
            if (context.a[i] == SpanKeyHolder.SPAN_KEY) {
                span = (Span) context.a[i + 1];
                break;
            }
        }
        if (span == null) {
            span = PropagatedSpan.INVALID;
        }
        return span;
    }
}
