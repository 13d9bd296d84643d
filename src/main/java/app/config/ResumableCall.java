/*
 * Continuation state for a suspending Converter.convert call. When resumed, it stores the result
 * and re-enters convert with itself as the continuation.
 */
package app.config;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableCall extends ContinuationImpl {
    public Object savedValue;
    public Object result;
    public int label;
    public final Converter owner;

    public ResumableCall(Converter owner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the top bit is set, and the lower bits keep the step already reached.
        this.label |= Integer.MIN_VALUE;
        return this.owner.convert(null, this);
    }
}
