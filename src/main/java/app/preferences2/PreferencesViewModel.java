/*
 * ViewModel that only holds the PreferencesDataSource given to its constructor and exposes it as a
 * public field.
 */
package app.preferences2;

import androidx.lifecycle.ViewModel;

import com.prirador.shared.data.local.PreferencesDataSource;

public final class PreferencesViewModel extends ViewModel {
    public final PreferencesDataSource dataSource;

    public PreferencesViewModel(PreferencesDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
