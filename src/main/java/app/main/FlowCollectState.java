/*
 * Suspension frame for a SwitchingCollector.emit call: it stores the resume point and the value
 * delivered on resume. invokeSuspend re-enters emit with this same frame so emit can pick up where
 * it stopped.
 */
package app.main;

import app.bookmarks.SwitchingCollector;

import oh.Continuation;

import qh.ContinuationImpl;

public final class FlowCollectState extends ContinuationImpl {
    public int label;
    public Object result;
    public final SwitchingCollector collector;

    public FlowCollectState(SwitchingCollector switchingCollector, Continuation continuation) {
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
