/*
 * Keeps the paused state of a SwitchingCollector emit call: the collector, a step label and a
 * result. invokeSuspend stores the incoming result and re-enters emit with this object.
 */
package app.article.detail;

import app.bookmarks.SwitchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticleEmitContinuation extends ContinuationImpl {
    public final SwitchingCollector collector;
    public int label;
    public Object result;

    public ArticleEmitContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, so the lower bits still hold the step.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
