/*
 * Continuation for CallLogger.complete. invokeSuspend records the resumed value, marks state with
 * its sign bit for resumption, and passes itself back to complete.
 */
package http.client;

import qh.ContinuationImpl;

public final class ClientStepContinuation extends ContinuationImpl {
    public int state;
    public final CallLogger client;
    public Object result;

    public ClientStepContinuation(CallLogger client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.client.complete(this);
    }
}
