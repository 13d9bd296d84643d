/*
 * Keeps the suspended state of PaywallViewModel.loadPricingPhases, with result holding the resumed
 * value and label its progress between suspensions.
 */
package offer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OfferInteractorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PaywallViewModel owner;

    public OfferInteractorContinuation(PaywallViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption of the suspended function
        label |= Integer.MIN_VALUE;
        // Re-enters loadPricingPhases with a null first argument and this object, and returns
        // whatever that call returns.
        return owner.loadPricingPhases(null, this);
    }
}
