/*
 * Passes the resumed result through LazyFactory.checkResult and then returns that same object,
 * built on ContinuationImpl with a StateSelector context and a completion.
 */
package coroutine;

import continuation.ContinuationImpl;

import results.LazyFactory;

import suspension.Continuation;
import suspension.StateSelector;

public final class SuspendLambdaContinuation extends ContinuationImpl {
    @Override
    public final Object invokeSuspend(Object result) {
        LazyFactory.checkResult(result);
        return result;
    }

    public SuspendLambdaContinuation(StateSelector context, Continuation completion) {
        super(context, completion);
    }
}
