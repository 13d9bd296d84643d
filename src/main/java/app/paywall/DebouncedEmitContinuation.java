/*
 * Acts as the resumption frame for SwitchingCollector.emit. On resume it stores the result, sets
 * the sign bit of label and calls flow.emit again with a null value and itself, returning whatever
 * emit returns.
 */
package app.paywall;

import app.bookmarks.SwitchingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation emitting values into the wrapped FlowCollector.
public final class DebouncedEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingCollector flow;

    public DebouncedEmitContinuation(SwitchingCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
