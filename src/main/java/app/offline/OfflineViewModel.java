/*
 * View model holding an offline helper, an email-confirmation view model and a preferences source,
 * plus an offline-mode state flow. The flow starts with both flags false. The mutable flow is
 * public, while offlineStateHolder gives read access to the same flow.
 */
package app.offline;

import androidx.lifecycle.ViewModel;

import com.prirador.live.util.helper.EmailConfirmationViewModel;
import com.prirador.live.util.helper.OfflineHelper;
import com.prirador.shared.data.local.PreferencesDataSource;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class OfflineViewModel extends ViewModel {
    public final OfflineHelper offlineHelper;
    public final EmailConfirmationViewModel emailConfirmation;
    public final PreferencesDataSource preferences;
    public final MutableStateFlow offlineFlow;
    public final StateFlow offlineStateHolder;

    public OfflineViewModel(OfflineHelper offlineHelper, EmailConfirmationViewModel emailConfirmation, 
                            PreferencesDataSource preferences) {
        this.offlineHelper = offlineHelper;
        this.emailConfirmation = emailConfirmation;
        this.preferences = preferences;
        
        OfflineModeState initialOfflineState = new OfflineModeState(false, false);
        this.offlineFlow = StateFlowKt.MutableStateFlow(initialOfflineState);
        // asStateFlow wraps this same flow read-only, so values set on offlineFlow are seen
        // through offlineStateHolder.
        this.offlineStateHolder = FlowKt.asStateFlow(this.offlineFlow);
    }
}
