/*
 * Holds the delivered result and the label across a suspension of PurchaseHandler.handle. On
 * resume it sets label's sign bit and calls handle again on its owner with a null first argument.
 */
package app.purchase;

import continuations.ContinuationImpl;

import coroutines.Continuation;

public final class PurchaseContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final PurchaseHandler owner;

    public PurchaseContinuation(PurchaseHandler owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.handle(null, this);
    }
}
