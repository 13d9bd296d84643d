/*
 * Carries a paused MultiEmitCollector emit call, holding its step label and last result. On
 * resumption it saves the result and calls emit again, passing itself.
 */
package app.article.detail;

import app.paywall.MultiEmitCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticleFlowContinuation extends ContinuationImpl {
    public final MultiEmitCollector collector;
    public int label;
    public Object result;

    public ArticleFlowContinuation(MultiEmitCollector multiEmitCollector, Continuation continuation) {
        super(continuation);
        this.collector = multiEmitCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is added and the step bits stay intact.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
