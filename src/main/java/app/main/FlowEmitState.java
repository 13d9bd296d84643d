/*
 * Holds the saved state of a suspended SwitchingCollector.emit. On resume it records the delivered
 * result and calls emit again, passing itself so emit reads label and result back from this
 * object.
 */
package app.main;

import app.bookmarks.SwitchingCollector;

import oh.Continuation;

import qh.ContinuationImpl;

public final class FlowEmitState extends ContinuationImpl {
    public int label;
    public Object result;
    public final SwitchingCollector collector;

    public FlowEmitState(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resumed call so emit continues from its saved state
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
