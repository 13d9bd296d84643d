/*
 * Holds the suspended state of UserPropertyCollector.emit. invokeSuspend saves the resumed result,
 * sets the sign bit of label to mark a resume, and re-enters emit with a null value and this
 * object.
 */
package app.auth2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {

    public final UserPropertyCollector owner;
    public Object result;
    public int label;

    public EmitContinuation(
            UserPropertyCollector UserPropertyCollector,
            Continuation continuation
    ) {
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
