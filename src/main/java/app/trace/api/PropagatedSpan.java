/*
 * Span that only carries a context. INVALID wraps te.a_2.f and is what Span.fromContext returns
 * when no span is stored.
 */
package app.trace.api;

public final class PropagatedSpan implements Span {
    public static final PropagatedSpan INVALID = new PropagatedSpan(te.a_2.f);
    public final te.a_2 span;

    public PropagatedSpan(te.a_2 context) {
        this.span = context;
    }

    @Override
    public final String toString() {
        return "PropagatedSpan{" + this.span + '}';
    }
}
