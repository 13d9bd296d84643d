/*
 * Passes the resumed result through LazyFactory.checkResult and then returns that same object, on
 * top of BaseContinuation with a completion.
 */
package coroutine;

import continuation.BaseContinuation;

import results.LazyFactory;

import suspension.Continuation;

public final class SuspendContinuation extends BaseContinuation {
    @Override
    public final Object invokeSuspend(Object result) {
        LazyFactory.checkResult(result);
        return result;
    }

    public SuspendContinuation(Continuation completion) {
        super(completion);
    }
}
