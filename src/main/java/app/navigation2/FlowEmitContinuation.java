/*
 * Acts as the suspension frame for `SwitchingCollector.emit`. On resume it stores the result and
 * calls `emit` again with itself, so `emit` can continue from its saved `label`.
 */
package app.navigation2;

import app.bookmarks.SwitchingCollector;

import oh.Continuation;

import qh.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SwitchingCollector actions;

    public FlowEmitContinuation(SwitchingCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.actions = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of `label`, which `emit` can test to tell a resumed call from a fresh
        // one.
        this.label |= Integer.MIN_VALUE;
        return this.actions.emit(null, this);
    }
}
