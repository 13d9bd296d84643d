/*
 * Mirrors FlowEmitContinuation field for field: it wraps the given continuation, records each
 * result in invokeSuspend, and re-enters the collector's emit with null and itself.
 */
package app.topic;

import app.bookmarks.SwitchingCollector;

public final class SharedFlowEmitContinuation extends qh.c {
    public final SwitchingCollector collector;
    public Object result;
    public int label;

    public SharedFlowEmitContinuation(SwitchingCollector switchingCollector, oh.c continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR rather than assignment keeps label's low bits intact; only the sign bit is forced on.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
