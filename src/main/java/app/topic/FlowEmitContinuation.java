/*
 * Keeps the state of one suspended SwitchingCollector.emit call: invokeSuspend stores the incoming
 * result, sets label's top bit while keeping its lower bits, and calls emit again with a null
 * value and this object.
 */
package app.topic;

import app.bookmarks.SwitchingCollector;

public final class FlowEmitContinuation extends qh.c {
    public final SwitchingCollector collector;
    public Object result;
    public int label;

    public FlowEmitContinuation(SwitchingCollector switchingCollector, oh.c continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
