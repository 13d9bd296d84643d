/*
 * Keeps the local state of ContentConversion.convertRequest while it is suspended: the call
 * context, source, request, payload, a list of parts with an iterator over them, the step label
 * and the resume result.
 */
package net.jalvovia;

import java.util.Iterator;
import java.util.List;

import kd.c;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import od.e;

public final class RequestExecutionContinuation extends ContinuationImpl {
    public HttpCallContext context;
    public c source;
    public e request;
    public Object payload;
    public List parts;
    public int label;
    public Iterator iterator;
    public Object result;

    public RequestExecutionContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Sets the high bit of label, then re-enters convertRequest with null for every other
        // argument and this object last.
        return ContentConversion.convertRequest(null, null, null, null, null, this);
    }
}
