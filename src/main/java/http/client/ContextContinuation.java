/*
 * Continuation for BodyLogging.logContext that keeps a channel and an ld.c. invokeSuspend saves
 * the resumed value, sets the sign bit of state, and calls logContext again with five nulls and
 * itself.
 */
package http.client;

import oh.Continuation;
import qh.ContinuationImpl;

public final class ContextContinuation extends ContinuationImpl {
    public io.ktor.utils.io.t channel;
    public Object result;
    public int state;
    public ld.c context;

    public ContextContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object challenge) {
        this.result = challenge;
        this.state |= Integer.MIN_VALUE;
        return BodyLogging.logContext(null, null, null, null, null, this);
    }
}
