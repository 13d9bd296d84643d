package app.offline;

import androidx.lifecycle.ViewModel;

import com.prirador.live.util.helper.EmailConfirmationViewModel;
import com.prirador.live.util.helper.OfflineHelper;
import com.prirador.shared.data.local.PreferencesDataSource;

import flow.Flows;
import flow.MutableStateFlow;
import flow.MutableStateHolder;

public final class OfflineViewModel extends ViewModel {
    public final OfflineHelper offlineHelper;
    public final EmailConfirmationViewModel emailConfirmation;
    public final PreferencesDataSource preferences;
    public final MutableStateFlow offlineFlow;
    public final MutableStateHolder offlineStateHolder;

    public OfflineViewModel(OfflineHelper offlineHelper, EmailConfirmationViewModel emailConfirmation, 
                            PreferencesDataSource preferences) {
        this.offlineHelper = offlineHelper;
        this.emailConfirmation = emailConfirmation;
        this.preferences = preferences;
        
        // Starts with offline mode off and nothing loading.
        OfflineModeState initialOfflineState = new OfflineModeState(false, false);
        this.offlineFlow = Flows.mutableStateFlow(initialOfflineState);
        // The holder is built over this same flow object.
        this.offlineStateHolder = new MutableStateHolder(this.offlineFlow);
    }
}
