/*
 * Continuation that keeps a StringBuilder and a CallLogger. On resumption it stores the value,
 * sets the sign bit of state, and re-enters com.bumptech.glide.e.y with two nulls and itself.
 */
package http.client;

import oh.Continuation;
import qh.ContinuationImpl;

public final class ClientTextContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public StringBuilder builder;
    public CallLogger client;

    public ClientTextContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object challenge) {
        this.result = challenge;
        this.state |= Integer.MIN_VALUE;
        return com.bumptech.glide.e.y(null, null, this);
    }
}
