/*
 * Keeps the drawer state in a mutable state flow that starts closed and exposes it through a
 * holder. setNavDrawerOpened swaps in a new state with compare-and-set.
 */
package app.drawer;

import androidx.lifecycle.ViewModel;

import flow.Flows;
import flow.MutableStateFlow;
import flow.MutableStateHolder;

public final class DrawerViewModel extends ViewModel {

    public final MutableStateFlow stateFlow;

    public final MutableStateHolder state;

    public DrawerViewModel() {
        DrawerState drawerState = new DrawerState(false);
        this.stateFlow = Flows.mutableStateFlow(drawerState);
        this.state = new MutableStateHolder(this.stateFlow);
    }

    public final void setNavDrawerOpened(boolean opened) {
        MutableStateFlow flow;
        Object expected;
        // Retries until the state is replaced without a concurrent update in between.
        do {
            flow = this.stateFlow;
            // The current value is read only to serve as the expected value. The new state never
            // depends on it, so the loop just retries until no other write intervenes.
            expected = flow.getValue();
        } while (!flow.compareAndSet(expected, new DrawerState(opened)));
    }
}
