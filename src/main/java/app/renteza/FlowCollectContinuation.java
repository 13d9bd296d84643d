/*
 * Keeps the suspended state of SwitchingCollector.emit, with label tracking the resume point and
 * result holding the value passed on resumption.
 */
package app.renteza;

import app.bookmarks.SwitchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public final SwitchingCollector emitter;
    public int label;
    public Object result;

    public FlowCollectContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.emitter = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit is set while the lower bits are kept, then emit is re-entered with a null
        // value and this object.
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit(null, this);
    }
}
