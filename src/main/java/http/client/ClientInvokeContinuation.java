/*
 * Continuation for CallLogger.logMessage. invokeSuspend saves the resumed value, flags state with
 * the sign bit, and re-enters logMessage with a null first argument and this continuation.
 */
package http.client;

import qh.ContinuationImpl;

public final class ClientInvokeContinuation extends ContinuationImpl {
    public String name;
    public Object result;
    public int state;
    public final CallLogger client;

    public ClientInvokeContinuation(CallLogger client, ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.client.logMessage(null, this);
    }
}
