/*
 * Continuation for CallLogger.logEvent. invokeSuspend stores the resumed value, sets the sign bit
 * of state as the resumption marker, and calls logEvent again with a null first argument and
 * itself.
 */
package http.client;

import qh.ContinuationImpl;

public final class ClientEventContinuation extends ContinuationImpl {
    public String name;
    public int state;
    public Object result;
    public final CallLogger client;

    public ClientEventContinuation(CallLogger client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.client.logEvent(null, this);
    }
}
