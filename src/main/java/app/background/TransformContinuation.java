/*
 * Holds the delivered result and the label across a suspension of TransformStep.transform. On
 * resume it sets label's sign bit and calls transform again on its owner with a null builder.
 */
package app.background;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TransformContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final TransformStep owner;

    public TransformContinuation(TransformStep owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.transform(null, this);
    }
}
