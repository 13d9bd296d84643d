/*
 * Suspension frame for MultiEmitCollector.emit that keeps the collector, the last result and the
 * label. On resume it sets the sign bit of label and re-enters emit with a null value and itself.
 */
package app.capping;

import app.paywall.MultiEmitCollector;

import oh.Continuation;

import qh.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {

    public /* synthetic */ Object result;
    public int label;
    public final /* synthetic */ MultiEmitCollector collector;

    public EmitContinuation(MultiEmitCollector paywallFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = paywallFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
