/*
 * Continuation frame for a suspended SwitchingCollector.emit call, holding the collector, the
 * value it was resumed with, and its label.
 */
package app.article;

import app.bookmarks.SwitchingCollector;

import continuation.Continuation;

import suspending.ContinuationImpl;

public final class ArticleAudioContinuation extends ContinuationImpl {
    public final SwitchingCollector collector;
    public Object result;
    public int label;

    public ArticleAudioContinuation(SwitchingCollector switchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingCollector;
    }

    // Stores the result, marks the continuation as resumed and re-enters emit
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing sets only the sign bit and leaves the lower bits of label as they were.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit((Object) null, this);
    }
}
