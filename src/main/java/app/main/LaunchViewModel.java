/*
 * Keeps the launch screen's MainState in a MutableStateFlow and exposes it read-only through
 * uiStateFlow. Each mutator reads the current state, builds a changed copy and commits it with
 * compareAndSet. It retries when another thread replaced the state in between, so concurrent
 * updates are not lost, and only the field a method targets differs from the value it read.
 */
package app.main;

import androidx.lifecycle.ViewModel;

import com.prirador.live.util.helper.DeeplinkHelper;
import com.prirador.live.util.helper.StartupHelper;
import com.prirador.shared.data.local.PreferencesDataSource;

import model.EditionFormat;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LaunchViewModel extends ViewModel {
    public final PreferencesDataSource preferences;
    public final StartupHelper startupHelper;
    public final DeeplinkHelper deeplinkHelper;
    public final MutableStateFlow uiState;
    public final StateFlow uiStateFlow;

    public LaunchViewModel(PreferencesDataSource preferencesDataSource, StartupHelper startupHelper, DeeplinkHelper deeplinkHelper) {
        this.preferences = preferencesDataSource;
        this.startupHelper = startupHelper;
        this.deeplinkHelper = deeplinkHelper;
        // Starts with the first flag false, the three navigation and deeplink fields null, and the
        // DIGITAL edition format.
        MutableStateFlow createStateFlow = StateFlowKt.MutableStateFlow(new MainState(false, null, null, null, EditionFormat.DIGITAL));
        this.uiState = createStateFlow;
        this.uiStateFlow = FlowKt.asStateFlow(createStateFlow);
    }

    // The last argument of copy is the mask of fields taken over unchanged from the current state
    public final void reset() {
        MutableStateFlow mutableStateFlow;
        MainState value;
        // Sets the first field, read by isBottomNavReselected, to false and copies the other four
        // unchanged.
        do {
            mutableStateFlow = this.uiState;
            value = (MainState) mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, value.copy(false, value.getShouldNavigateToResId(), value.getShouldNavigateToUri(), value.getStartedWithDeeplink(), value.getMainPageForSession())));
    }

    /**
     * Mask 29 is 0b11101, so only the second field changes, to selectedIndex. The false argument is ignored
     * because bit 0 is set.
     */
    public final void setSelectedIndex(int selectedIndex) {
        MutableStateFlow mutableStateFlow;
        MainState value;
        // Stores selectedIndex in the field read by getShouldNavigateToResId; the other four
        // fields are copied from the current state.
        do {
            mutableStateFlow = this.uiState;
            value = (MainState) mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, value.copy(value.isBottomNavReselected(), selectedIndex, value.getShouldNavigateToUri(), value.getStartedWithDeeplink(), value.getMainPageForSession())));
    }

    public final void setMode(EditionFormat editionFormat) {
        MutableStateFlow mutableStateFlow = this.uiState;
        // Same compare-and-set retry as the other methods, written as an endless loop that returns
        // on the first successful swap; only the edition format changes.
        while (true) {
            MainState value = (MainState) mutableStateFlow.getValue();
            if (mutableStateFlow.compareAndSet(value, value.copy(value.isBottomNavReselected(), value.getShouldNavigateToResId(), value.getShouldNavigateToUri(), value.getStartedWithDeeplink(), editionFormat))) {
                return;
            }
        }
    }
}
