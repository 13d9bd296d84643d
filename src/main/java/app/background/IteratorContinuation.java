/*
 * Holds a response, an iterator, the delivered result and a label across a suspension of
 * HttpExecution.iterate. On resume it sets label's sign bit and calls iterate again with null
 * arguments and this continuation.
 */
package app.background;

import client.HttpResponse;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import java.util.Iterator;

public final class IteratorContinuation extends ContinuationImpl {

    public HttpResponse config;
    public Iterator iterator;
    public Object result;
    public int label;

    public IteratorContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HttpExecution.iterate(null, null, this);
    }
}
