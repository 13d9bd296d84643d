package app.main;

import androidx.lifecycle.ViewModel;

import com.prirador.live.util.helper.DeeplinkHelper;
import com.prirador.live.util.helper.StartupHelper;
import com.prirador.shared.data.local.PreferencesDataSource;

import model.EditionFormat;

import flow.o1_2;
import flow.z0_2;

/**
 * uiStateFlow wraps the same object as uiState, so every change made here shows through it.
 */
public final class LaunchViewModel extends ViewModel {
    public final PreferencesDataSource preferences;
    public final StartupHelper startupHelper;
    public final DeeplinkHelper deeplinkHelper;
    public final o1_2 uiState;
    public final z0_2 uiStateFlow;

    public LaunchViewModel(PreferencesDataSource preferencesDataSource, StartupHelper startupHelper, DeeplinkHelper deeplinkHelper) {
        this.preferences = preferencesDataSource;
        this.startupHelper = startupHelper;
        this.deeplinkHelper = deeplinkHelper;
        // Starts with the first flag false, three null fields and edition format DIGITAL.
        o1_2 createStateFlow = uk.q.c(new MainState(false, null, null, null, EditionFormat.DIGITAL));
        this.uiState = createStateFlow;
        this.uiStateFlow = new z0_2(createStateFlow);
    }

    // The last argument of copy is the mask of fields taken over unchanged from the current state
    public final void reset() {
        o1_2 mutableStateFlow;
        Object value;
        // Mask 30 is 0b11110. Only bit 0 is clear, so only the first field becomes false. The loop
        // repeats until i returns true, and each retry rebuilds the copy from the newest value.
        do {
            mutableStateFlow = this.uiState;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.i(value, MainState.copy((MainState) value, false, null, null, null, 30)));
    }

    /**
     * Mask 29 is 0b11101, so only the second field changes, to i. The false argument is ignored
     * because bit 0 is set.
     */
    public final void setSelectedIndex(int i) {
        o1_2 mutableStateFlow;
        Object value;
        do {
            mutableStateFlow = this.uiState;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.i(value, MainState.copy((MainState) value, false, i, null, null, 29)));
    }

    /**
     * Mask 15 is 0b01111, so only the fifth field, the edition format, changes.
     */
    public final void setMode(EditionFormat editionFormat) {
        o1_2 mutableStateFlow = this.uiState;
        while (true) {
            Object value = mutableStateFlow.getValue();
            if (mutableStateFlow.i(value, MainState.copy((MainState) value, false, null, null, editionFormat, 15))) {
                return;
            }
        }
    }
}
