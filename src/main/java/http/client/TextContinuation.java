/*
 * Continuation that keeps a StringBuilder and a Charset. On resumption it stores the value, sets
 * the sign bit of state, and re-enters com.bumptech.glide.e.b with three nulls and itself.
 */
package http.client;

import java.nio.charset.Charset;
import oh.Continuation;
import qh.ContinuationImpl;

public final class TextContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public StringBuilder builder;
    public Charset charset;

    public TextContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object challenge) {
        this.result = challenge;
        this.state |= Integer.MIN_VALUE;
        return com.bumptech.glide.e.b(null, null, null, this);
    }
}
