/*
 * Continuation for BodyLogging.logBody. invokeSuspend stores the resumed value in result, sets the
 * sign bit of state to mark a resumption, and re-enters logBody with four nulls and itself. The
 * parts, charset and length fields are carried across that suspension.
 */
package http.client;

import java.nio.charset.Charset;
import java.util.List;
import oh.Continuation;
import qh.ContinuationImpl;

public final class BodyContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public List parts;
    public Object source;
    public Object scope;
    public Charset charset;
    public long length;

    public BodyContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object challenge) {
        this.result = challenge;
        this.state |= Integer.MIN_VALUE;
        return BodyLogging.logBody(null, null, null, null, this);
    }
}
