/*
 * Keeps the suspended state of ContentConversion.convertResponse, holding the response together
 * with label and the resume result.
 */
package net.jalvovia;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import od.d0_2;

public final class ResponseContinuation extends ContinuationImpl {
    public d0_2 response;
    public int label;
    public Object result;

    public ResponseContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The high bit of label is set first, then convertResponse is re-entered with null
        // arguments and this continuation.
        return ContentConversion.convertResponse(null, null, null, null, null, null, null, this);
    }
}
