/*
 * Continuation for SwitchingCollector.emit. On resume it records the result, flags the label and
 * calls emit again with itself.
 */
package app.sync;

import app.bookmarks.SwitchingCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectingContinuation extends ContinuationImpl {
    public Object result;
    public final SwitchingCollector collector;
    public int label;

    public CollectingContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit changes, so the lower bits keep the step reached.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
