/*
 * Continuation for the suspending PageLoader.load. It keeps the loader, the step label, and the
 * state and key saved across a suspension. On resume it records the result and calls load again
 * with itself.
 */
package app.config;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingLoad extends ContinuationImpl {
    public Object result;
    public final PageLoader loader;
    public int label;
    public PageState savedState;
    public String savedKey;

    public SuspendingLoad(PageLoader pageLoader, Continuation continuation) {
        super(continuation);
        this.loader = pageLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit is added on top of the step number, so the step itself is kept.
        this.label |= Integer.MIN_VALUE;
        return PageLoader.load(this.loader, null, null, this);
    }
}
