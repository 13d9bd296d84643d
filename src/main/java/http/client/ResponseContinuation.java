/*
 * Continuation for BodyLogging.logResponse that keeps a request and a channel. invokeSuspend
 * records the resumed value, sets the sign bit of state, and calls logResponse again with five
 * nulls and itself.
 */
package http.client;

import oh.Continuation;
import qh.ContinuationImpl;

public final class ResponseContinuation extends ContinuationImpl {
    public int state;
    public rd.e request;
    public Object result;
    public io.ktor.utils.io.t channel;

    public ResponseContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object token) {
        this.result = token;
        this.state |= Integer.MIN_VALUE;
        return BodyLogging.logResponse(null, null, null, null, null, this);
    }
}
