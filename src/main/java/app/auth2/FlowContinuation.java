/*
 * Holds the suspended state of SwitchingCollector.emit. invokeSuspend saves the resumed result,
 * sets the sign bit of label to mark a resume, and re-enters emit with a null value and this
 * object.
 */
package app.auth2;

import app.bookmarks.SwitchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final SwitchingCollector owner;

    public FlowContinuation(SwitchingCollector SwitchingCollector, Continuation continuation) {
        super(continuation);
        owner = SwitchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label = label | Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
