/*
 * Applies collected values to the view model's privacy state, choosing the update by kind. Kind 0
 * takes a Boolean as the running flag, and kind 1 takes the pending consent-layer action. Any
 * other kind marks that the user has a consent when a non-null consents object arrives. Each
 * update copies the current state in a compare-and-set loop and returns Unit without suspending.
 */
package app.consent;

import com.sourcepoint.cmplibrary.model.exposed.SPConsents;

import flow.FlowCollector;
import flow.MutableStateFlow;

import runtime.Unit;

import continuation.Continuation;

import cmp.CmpAction;

public final class PrivacyStateCollector implements FlowCollector {
    public final int kind;
    public final ConsentViewModel viewModel;

    public PrivacyStateCollector(ConsentViewModel consentViewModel, int kind) {
        this.kind = kind;
        this.viewModel = consentViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object value;
        switch (this.kind) {
            case 0:
                // Because the value is unboxed, a null value throws here.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MutableStateFlow mutableStateFlow = this.viewModel.state;
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, PrivacySettingsState.copy$default((PrivacySettingsState) value, false, booleanValue, null, 13)));
                return Unit.INSTANCE;
            case 1:
                CmpAction consentLayerAction = (CmpAction) obj;
                MutableStateFlow mutableStateFlow2 = this.viewModel.state;
                do {
                    value = mutableStateFlow2.getValue();
                } while (!mutableStateFlow2.compareAndSet(value, PrivacySettingsState.copy$default((PrivacySettingsState) value, false, false, consentLayerAction, 11)));
                return Unit.INSTANCE;
            default:
                // A null consents object leaves the state unchanged. A non-null one sets the
                // consent flag to true and never sets it back to false.
                if (((SPConsents) obj) != null) {
                    MutableStateFlow mutableStateFlow3 = this.viewModel.state;
                    do {
                        value = mutableStateFlow3.getValue();
                    } while (!mutableStateFlow3.compareAndSet(value, PrivacySettingsState.copy$default((PrivacySettingsState) value, false, false, null, 7)));
                }
                return Unit.INSTANCE;
        }
    }
}
