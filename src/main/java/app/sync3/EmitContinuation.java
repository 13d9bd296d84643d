/*
 * Holds the resume state (result and label) for a suspended MultiEmitCollector.emit call; on
 * resume it sets label's sign bit and re-enters emit, passing itself.
 */
package app.sync3;

import app.paywall.MultiEmitCollector;

public final class EmitContinuation extends qh.c {
    public Object result;
    public int label;
    public final MultiEmitCollector collector;

    public EmitContinuation(MultiEmitCollector collector, oh.c completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
