/*
 * Holds the saved state of a suspended SwitchingCollector.emit call. When the coroutine machinery
 * resumes this object, invokeSuspend stores the outcome and calls emit again with this object as
 * its continuation.
 */
package app.paywall2;

import app.bookmarks.SwitchingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitStateContinuation extends ContinuationImpl {
    /**
     * Step counter of the suspended emit; the resume path sets its sign bit on top of the stored
     * step.
     */
    public int label;
    public Object result;
    public final SwitchingCollector collector;

    public EmitStateContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored here so that emit, on re-entry, can read the outcome through this continuation.
        this.result = obj;
        // Flags the call as a resumption of the suspended emit.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
