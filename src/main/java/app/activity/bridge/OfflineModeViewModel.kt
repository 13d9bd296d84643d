/*
 * Turns OfflineHelper's running flag and the stored offline-mode preference into a StateFlow for
 * the UI, and forwards download requests and unauthorized results. initOfflineMode starts the
 * collector that keeps the state current, while startDownload and stopOfflineMode act on the
 * helper, and stop also writes the state directly.
 */
package app.activity.bridge

import android.content.Context

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.prirador.live.util.helper.EmailConfirmationViewModel
import com.prirador.live.util.helper.OfflineHelper
import com.prirador.shared.data.local.PreferencesDataSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OfflineModeViewModel(
    private val offlineHelper: OfflineHelper,
    private val emailConfirmationViewModel: EmailConfirmationViewModel,
    private val preferencesDataSource: PreferencesDataSource
) : ViewModel() {

    private val _state = MutableStateFlow(OfflineModeState())
    val state: StateFlow<OfflineModeState> = _state.asStateFlow()

    fun initOfflineMode(context: Context) {
        offlineHelper.initOfflineHelper(context)
        viewModelScope.launch {
            // Each call launches a new collector tied to viewModelScope, so collection stops when
            // the ViewModel is cleared.
            offlineHelper.isOfflineHelperRunning.collect { running ->
                _state.update {
                    // offlineModeActive is reread from preferences on every emission, so a
                    // preference change shows up only when the running flag next emits.
                    it.copy(offlineModeActive = preferencesDataSource.offlineModeIsEnabled, loading = running)
                }
            }
        }
    }

    fun startDownload(
        activity: ComponentActivity,
        textOnly: Boolean
    ) {
        // Runs on the IO dispatcher, and the helper is initialized again with the activity before
        // the download starts.
        viewModelScope.launch(Dispatchers.IO) {
            offlineHelper.initOfflineHelper(activity)
            offlineHelper.startDownload(textOnly) {
                notifyUnauthorized(activity)
            }
        }
    }

    fun stopOfflineMode(context: Context) {
        offlineHelper.endOfflineMode()
        _state.update {
            // loading is cleared at once here rather than waiting for the running flag to emit.
            it.copy(offlineModeActive = preferencesDataSource.offlineModeIsEnabled, loading = false)
        }
    }

    fun notifyUnauthorized(activity: ComponentActivity) {
        emailConfirmationViewModel.receivedUnauthorized(activity)
    }
}
