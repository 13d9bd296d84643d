/*
 * Continuation for BodyLogging.logMultipart that keeps headers, body, parts, scope and channel
 * across suspension. invokeSuspend saves the resumed value, sets the sign bit of state, and
 * re-enters logMultipart with seven nulls and itself.
 */
package http.client;

import java.util.List;
import oh.Continuation;
import qh.ContinuationImpl;

public final class MultipartContinuation extends ContinuationImpl {

    public Object headers;
    public Object body;
    public List parts;
    public Object scope;
    public Object channel;
    public int state;
    public Object result;

    public MultipartContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object challenge) {
        this.result = challenge;
        this.state |= Integer.MIN_VALUE;
        return BodyLogging.logMultipart(null, null, null, null, null, null, null, this);
    }

}
