/*
 * Copies each emitted Boolean into the view model's uiState. invoke creates a fresh instance
 * holding the value and runs it at once, and invokeSuspend swaps in a PaywallState copy carrying
 * that value through a compare-and-set retry loop.
 */
package app.paywall;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

// Writes the received flag into the paywall state.
public final class PrivacyFlagUpdater extends SuspendLambda implements Function2 {
    /**
     * create sets this from the emitted value; in the instance made by the constructor it stays
     * false.
     */
    public boolean enabled;
    public final PaywallViewModel viewModel;

    public PrivacyFlagUpdater(PaywallViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PrivacyFlagUpdater updater = new PrivacyFlagUpdater(this.viewModel, continuation);
        updater.enabled = (Boolean) obj;
        return updater;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean enabled = (Boolean) obj;
        // Unboxing throws for a null value before create runs.
        enabled.booleanValue();
        PrivacyFlagUpdater updater = (PrivacyFlagUpdater) create(enabled, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean trackingEnabled = this.enabled;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow uiState = this.viewModel.uiState;
        // The loop rereads and retries when another writer changes uiState between getValue and
        // compareAndSet, so a concurrent update is not overwritten. trackingEnabled sits in the
        // second-to-last value position of the copy call.
        while (true) {
            Object currentValue = uiState.getValue();
            PaywallState currentState = (PaywallState) currentValue;
            PaywallState copy = PaywallState.copy(currentState, null, null, false, false, null, null, false, false, false, null, null, null, false, trackingEnabled, null, 24575);
            if (uiState.compareAndSet(currentValue, copy)) {
                return Unit.INSTANCE;
            }
        }
    }
}
