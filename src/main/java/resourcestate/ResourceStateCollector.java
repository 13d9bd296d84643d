/*
 * Translates each Resource emitted by a flow into the ad state of one AdStateViewModel, writing
 * straight into its adState. Success sets true; error kinds set null or false.
 */
package resourcestate;

import com.prirador.shared.domain.model.Resource;

import app.errors.AdError2;

import checks.Unreachable;

import continuations.Continuation;

import flow.FlowCollector;
import flow.MutableStateFlow;

import lang.Unit;

/**
 * [ResourceStateCollector] collects [Resource] results and updates the ad state of the
 * [AdStateViewModel] according to the result and its [AdError2].
 */
public final class ResourceStateCollector implements FlowCollector {
    public final AdStateViewModel viewModel;

    public ResourceStateCollector(AdStateViewModel adStateViewModel) {
        this.viewModel = adStateViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The emitted value must be a Resource; anything else fails the cast.
        Resource<Unit, AdError2> resource = (Resource) obj;
        MutableStateFlow mutableStateFlow = this.viewModel.adState;
        if (resource instanceof Resource.Success) {
            // Each loop pass re-reads the current value and retries compareAndSet until the new
            // value is stored.
            do {
            } while (!mutableStateFlow.compareAndSet(mutableStateFlow.getValue(), (Boolean) true));
        } else if (resource instanceof Resource.Error) {
            // Error ordinal 0 resets the state to null, ordinals 1 and 2 set false, and any other
            // ordinal ends in Unreachable.fail.
            int ordinal = ((AdError2) ((Resource.Error) resource).getError()).ordinal();
            if (ordinal != 0) {
                if (ordinal != 1 && ordinal != 2) {
                    Unreachable.fail();
                    return null;
                }
                do {
                } while (!mutableStateFlow.compareAndSet(mutableStateFlow.getValue(), Boolean.FALSE));
            } else {
                do {
                } while (!mutableStateFlow.compareAndSet(mutableStateFlow.getValue(), null));
            }
        } else {
            // A Resource that is neither Success nor Error also ends in Unreachable.fail.
            Unreachable.fail();
            return null;
        }
        return Unit.INSTANCE;
    }
}
