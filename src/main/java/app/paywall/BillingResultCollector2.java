/*
 * Reacts to billing flow results. Only a non-null Success closes the bottom sheet and then resets
 * the PurchaseViewModel state to a fresh PaywallFragmentState built from null; every other result
 * is ignored. emit never suspends and always returns Unit.
 */
package app.paywall;

import paywall.PaywallFragmentState;

import com.prirador.live.util.controller.PurchaseController;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

// Dismisses the sheet and resets the purchase state after a successful billing flow.
public final class BillingResultCollector2 implements FlowCollector {
    /**
     * Holds the PaywallBottomSheet whose dismiss and trackerLazy are used in emit.
     */
    public final PaywallBottomSheet viewModel;

    public BillingResultCollector2(PaywallBottomSheet paywallBottomSheet) {
        this.viewModel = paywallBottomSheet;
    }

    @Override
    public final Object emit(Object result, Continuation continuation) {
        PurchaseController.BillingFlowResult billingFlowResult = (PurchaseController.BillingFlowResult) result;
        // The instanceof test already rejects null, so null and non-success results fall straight
        // through to returning Unit.
        if (billingFlowResult != null && (billingFlowResult instanceof PurchaseController.BillingFlowResult.Success)) {
            PaywallBottomSheet paywallBottomSheet = this.viewModel;
            paywallBottomSheet.dismiss();
            MutableStateFlow trackerState = ((PurchaseViewModel) ((Lazy) paywallBottomSheet.trackerLazy).getValue()).state;
            while (true) {
                Object value = trackerState.getValue();
                PaywallFragmentState holder = (PaywallFragmentState) value;
                // getClass throws NullPointerException if the current state is null, before any
                // compareAndSet is attempted.
                holder.getClass();
                // Retries until the replacement wins the compare-and-set against the value just
                // read, so a concurrent writer cannot slip in between.
                if (trackerState.compareAndSet(value, new PaywallFragmentState(null))) {
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
