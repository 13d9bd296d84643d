/*
 * Keeps the resume state of SalesforceRegistrationCollector.emit, with nothing saved beyond result
 * and label. invokeSuspend records the result, sets the sign bit of label and re-enters emit with
 * a null value and itself.
 */
package app.auth2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResourceContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final SalesforceRegistrationCollector owner;

    public ResourceContinuation(
            SalesforceRegistrationCollector SalesforceRegistrationCollector,
            Continuation continuation
    ) {
        super(continuation);
        owner = SalesforceRegistrationCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label = label | Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
