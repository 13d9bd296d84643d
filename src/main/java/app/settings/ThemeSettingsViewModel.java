/*
 * Holds a StartupHelper and a PreferencesDataSource next to a state pair built as in the
 * navigation view model. mutableState is the object returned by q.c, and state wraps that same
 * object, which starts as a DarkModeState holding THEME_STATE_AUTO.
 */
package app.settings;

import androidx.lifecycle.ViewModel;

import com.prirador.live.util.helper.StartupHelper;
import com.prirador.shared.data.local.PreferencesDataSource;

import model.ThemeMode;

import flow.o1_2;
import flow.q;
import flow.z0_2;

public final class ThemeSettingsViewModel extends ViewModel {
    public final StartupHelper startupHelper;
    public final PreferencesDataSource preferencesDataSource;
    public final o1_2 mutableState;
    public final z0_2 state;

    public ThemeSettingsViewModel(StartupHelper startupHelper, PreferencesDataSource preferencesDataSource) {
        this.startupHelper = startupHelper;
        this.preferencesDataSource = preferencesDataSource;
        o1_2 stateFlow = q.c(new DarkModeState(ThemeMode.THEME_STATE_AUTO));
        this.mutableState = stateFlow;
        this.state = new z0_2(stateFlow);
    }
}
