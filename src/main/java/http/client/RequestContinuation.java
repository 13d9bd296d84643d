/*
 * Continuation that keeps an rd.e and a channel. invokeSuspend stores the resumed value, marks
 * state with the sign bit, and re-enters com.bumptech.glide.f.t with two nulls and itself.
 */
package http.client;

import oh.Continuation;
import qh.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {
    public rd.e content;
    public io.ktor.utils.io.m channel;
    public int state;
    public Object result;

    public RequestContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object token) {
        this.result = token;
        this.state |= Integer.MIN_VALUE;
        return com.bumptech.glide.f.t(null, null, this);
    }
}
