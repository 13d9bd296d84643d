/*
 * Keeps the preferences data source alongside the text-size state. That state is a value flow
 * starting at TextSize2.MEDIUM, wrapped in a MutableStateHolder built over the same flow.
 */
package app.textsize;

import androidx.lifecycle.ViewModel;

import com.prirador.shared.data.local.PreferencesDataSource;

import flow.Flows;
import flow.MutableStateHolder;
import flow.MutableValueFlow;

import model.TextSize2;

public final class TextSizeViewModel extends ViewModel {
    public final PreferencesDataSource preferences;
    public final MutableValueFlow textSizeState;
    public final MutableStateHolder textSizeFlow;

    public TextSizeViewModel(PreferencesDataSource preferences) {
        this.preferences = preferences;
        this.textSizeState = Flows.create(TextSize2.MEDIUM);
        this.textSizeFlow = new MutableStateHolder(this.textSizeState);
    }
}
