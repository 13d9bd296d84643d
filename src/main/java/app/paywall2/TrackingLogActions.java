/*
 * Two no-argument actions for TrackingLogActivity that return Unit. Type 0 empties both the view
 * model source's logs flow and the view model's own trackingLogs flow. Any other type finishes the
 * activity.
 */
package app.paywall2;

import com.prirador.live.ui._common.TrackingLogActivity;

import app.tracking.TrackingLogViewModel;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class TrackingLogActions implements Function0 {
    public final int type;
    public final TrackingLogActivity activity;

    public TrackingLogActions(TrackingLogActivity trackingLogActivity, int i) {
        this.type = i;
        this.activity = trackingLogActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        Unit unit = Unit.INSTANCE;
        TrackingLogActivity trackingLogActivity = this.activity;
        switch (i) {
            case 0:
                int stability = TrackingLogActivity.stability;
                // viewModel is held as a Lazy; getValue creates the view model on first use and
                // returns the same one after that.
                TrackingLogViewModel trackingLogViewModel = (TrackingLogViewModel) ((Lazy) trackingLogActivity.viewModel).getValue();
                MutableStateFlow logs = trackingLogViewModel.source.logs;
                Object previous;
                EmptyList empty;
                // The compare-and-set loop retries until the swap to the empty list succeeds
                // against the latest value, so a concurrent write between read and swap cannot
                // leave old entries behind.
                do {
                    previous = logs.getValue();
                    empty = EmptyList.INSTANCE;
                } while (!logs.compareAndSet(previous, empty));
                // The source is cleared first, then the view model's own list; both end up holding
                // the same EmptyList instance.
                MutableStateFlow trackingLogs = trackingLogViewModel.trackingLogs;
                Object previousLogs;
                do {
                    previousLogs = trackingLogs.getValue();
                } while (!trackingLogs.compareAndSet(previousLogs, empty));
                return unit;
            default:
                int stability2 = TrackingLogActivity.stability;
                trackingLogActivity.finish();
                return unit;
        }
    }
}
