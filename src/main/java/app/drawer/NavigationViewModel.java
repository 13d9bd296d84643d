/*
 * Keeps a title and subtitle in a state flow that starts with both null. setTitle replaces the
 * title and keeps whatever subtitle is current, using a compare-and-set loop.
 */
package app.drawer;

import androidx.lifecycle.ViewModel;

import app.sync.ActivityTracker;

import flow.Flows;
import flow.MutableStateFlow;
import flow.MutableStateHolder;

public final class NavigationViewModel extends ViewModel {

    /**
     * Holds the injected ActivityTracker and is only stored here.
     */
    public final ActivityTracker repository;

    public final MutableStateFlow stateFlow;

    public final MutableStateHolder publicState;

    public NavigationViewModel(ActivityTracker activityTracker) {
        this.repository = activityTracker;
        NavigationState navigationState = new NavigationState(null, null);
        this.stateFlow = Flows.mutableStateFlow(navigationState);
        this.publicState = new MutableStateHolder(this.stateFlow);
    }

    public final void setTitle(String title) {
        MutableStateFlow flow;
        Object expected;
        String subtitle;
        // Retries until the state is replaced without a concurrent update in between.
        do {
            flow = this.stateFlow;
            Object value;
            expected = value = flow.getValue();
            NavigationState state = (NavigationState) value;
            // The subtitle is re-read on every retry, so a subtitle written concurrently is kept
            // rather than overwritten.
            subtitle = state.subtitle;
        } while (!flow.compareAndSet(expected, new NavigationState(title, subtitle)));
    }
}
