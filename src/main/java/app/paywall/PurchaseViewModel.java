package app.paywall;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.prirador.live.util.controller.PurchaseController;

/**
 * Holds the latest billing flow result, which starts as null. Each emitted result replaces it
 * whole.
 */
public final class PurchaseViewModel extends ViewModel {
    public final uk.z0_2 readOnlyState;
    public final PurchaseController purchaseController;
    public final uk.o1_2 state;

    public PurchaseViewModel(PurchaseController purchaseController, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
        coroutineDispatcher.getClass();
        this.purchaseController = purchaseController;
        uk.o1_2 c = uk.q.c(new BillingResultHolder(null));
        this.state = c;
        this.readOnlyState = new uk.z0_2(c);
        // Collection starts at construction on the injected dispatcher. Selector 1 picks this view
        // model's block.
        coroutines.CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), coroutineDispatcher, null, new CoroutineBlock(this, null, 1), 2);
    }
}
