/*
 * Keeps the resume state of UserPropertyCollector.emit. invokeSuspend records the result, sets the
 * sign bit of label as a resume flag, and re-enters emit with a null value and this continuation.
 */
package app.auth2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final UserPropertyCollector owner;

    public StateContinuation(UserPropertyCollector UserPropertyCollector, Continuation continuation) {
        super(continuation);
        owner = UserPropertyCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label = label | Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
