/*
 * Holds in final fields the thread's span, context and previous span that updateThreadContext
 * saved and restoreThreadContext puts back.
 */
package app.trace;

public final class ContextSnapshot {
    public ContextSnapshot(Span threadElement, f1.e context, Span previousElement) {
        this.threadElement = threadElement;
        this.context = context;
        this.previousElement = previousElement;
    }

    public final Span threadElement;
    public final f1.e context;
    public final Span previousElement;
}
