/*
 * Collects the repository's lockedFlow on the injected dispatcher for the whole life of the view
 * model. It asks DialogViewModel for the anti-fraud dialog only while dialogShown is false.
 * onDismissed clears that flag and releases the repository.
 */
package app.antifraud

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CappingController
import com.prirador.live.util.helper.DeeplinkHelper
import dialog.DialogType
import dialog.DialogViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import util.SettingsUrl

class AntiFraudViewModel(
    private val antiFraudRepository: CappingController,
    private val dialogViewModel: DialogViewModel,
    private val deeplinkHelper: DeeplinkHelper,
    dispatcher: CoroutineDispatcher,
) : ViewModel() {
    private var dialogShown: Boolean = false

    init {
        viewModelScope.launch(dispatcher) {
            antiFraudRepository.lockedFlow.collect {
                // Example: the emissions true, true, false, true before any dismissal show one
                // dialog. After onDismissed, the next true shows it again.
                if (it && !dialogShown) {
                    dialogShown = true
                    dialogViewModel.showDialog(DialogType.AntiFraudDialog)
                }
            }
        }
    }

    fun onAcceptClick() = antiFraudRepository.startSession()

    fun onRetryClick() = antiFraudRepository.endSession()

    fun onDismissed() {
        dialogShown = false
        antiFraudRepository.release()
    }

    fun openUpgradePage(activity: Activity) {
        // Always opens the same fixed settings URL in an external browser.
        deeplinkHelper.openInExternalBrowser(activity, SettingsUrl.PARALLEL_READING_LIMIT_EXCEEDED.url)
    }
}
