/*
 * Holds the suspended state of SalesforceRegistrationCollector.emit. The success, collector and
 * index fields keep that method's values across a suspension. invokeSuspend saves the resumed
 * result, sets the sign bit of label to mark a resume, and calls emit again with a null value and
 * this object.
 */
package app.auth2;

import com.prirador.shared.domain.model.Resource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class CollectContinuation extends ContinuationImpl {

    public Resource.Success success;
    public FlowCollector collector;
    public int index;
    public final SalesforceRegistrationCollector owner;
    public Object result;
    public int label;

    public CollectContinuation(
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
