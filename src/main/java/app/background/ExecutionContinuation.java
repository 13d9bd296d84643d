package app.background;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

/**
 * A resume re-enters HttpExecution.execute with null arguments and returns the result of
 * execute.
 */
public final class ExecutionContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public ExecutionContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HttpExecution.execute(null, null, null, this);
    }
}
