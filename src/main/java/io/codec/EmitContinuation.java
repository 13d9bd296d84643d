/*
 * Keeps the suspension state of PodcastsHostFragment.emit, which is the resumed result, the label
 * and one saved local. invokeSuspend re-enters emit with this object so that the call can
 * continue.
 */
package io.codec;

import coroutines.Continuation;
import internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object L$0;
    public final PodcastsHostFragment this$0;

    public EmitContinuation(PodcastsHostFragment podcastsHostFragment, Continuation continuation) {
        super(continuation);
        this.this$0 = podcastsHostFragment;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The top bit of label is set before re-entering emit, and the null first argument means
        // the call relies on state saved in this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
