/*
 * Continuation for BodyLogging.logForm. invokeSuspend keeps the resumed value, sets the sign bit
 * of state to flag resumption, and re-enters logForm with five nulls and itself.
 */
package http.client;

import oh.Continuation;
import qh.ContinuationImpl;

public final class FormContinuation extends ContinuationImpl {
    public Object result;
    public int state;

    public FormContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object token) {
        this.result = token;
        this.state |= Integer.MIN_VALUE;
        return BodyLogging.logForm(null, null, null, null, null, this);
    }

}
