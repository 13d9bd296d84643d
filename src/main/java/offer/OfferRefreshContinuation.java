/*
 * Keeps the suspended state of the static PaywallViewModel.loadPaywallProducts, with result
 * holding the resumed value and label its progress between suspensions.
 */
package offer;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OfferRefreshContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PaywallViewModel owner;

    public OfferRefreshContinuation(PaywallViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption of the suspended function
        label |= Integer.MIN_VALUE;
        // Resumes by calling the static loadPaywallProducts with the owning view model and this
        // object.
        return PaywallViewModel.loadPaywallProducts(owner, this);
    }
}
