/*
 * Handles input for the privacy settings screen. Kind 0 handles a PrivacySettingsEvent by calling
 * the activity and its consent view model, and any other kind acts as a back-press callback. Both
 * paths leave the screen open while state reports a consent process running.
 */
package app.privacy

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.runtime.State
import app.consent.CloseScreen
import app.consent.DismissRevokedHint
import app.consent.OpenLicenses
import app.consent.OpenPrivacyManager
import app.consent.OpenPrivacyPolicy
import app.consent.PrivacySettingsEvent
import app.consent.PrivacySettingsState
import app.consent.RevokeAllConsents
import com.google.android.gms.oss.licenses.v2.OssLicensesMenuActivity
import com.prirador.live.ui.settings.privacy.ui.PrivacySettingsActivity
import com.prirador.shared.utils.extensions.openExternalBrowser
import kotlinx.coroutines.flow.update

// the kind discriminator picks the body
class PrivacySettingsEventHandler(
    private val activity: PrivacySettingsActivity,
    private val state: State<PrivacySettingsState>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val event = p1 as PrivacySettingsEvent
                when (event) {
                    // While a consent process runs, the close request is dropped, not deferred.
                    CloseScreen -> if (!state.value.isConsentProcessRunning) activity.finish()
                    RevokeAllConsents -> {
                        // While enabled, this callback takes back presses away from the default
                        // handling. Once no consent process runs, it steps aside so the back press
                        // proceeds.
                        activity.onBackPressedDispatcher.addCallback { if (!state.value.isConsentProcessRunning) {
                            // Disabling before re-dispatching keeps the dispatcher from handing
                            // the press straight back to this callback.
                            this.isEnabled = false
                            activity.onBackPressedDispatcher.onBackPressed()
                        } }
                        val viewModel = activity.consentViewModel()
                        viewModel.consentHelper.clearAndCheckForConsents(activity)
                        // sets the first state field, leaving the others unchanged
                        viewModel.mutableStateFlow.update { it.copy(true) }
                    }
                    OpenLicenses -> activity.startActivity(Intent(activity, OssLicensesMenuActivity::class.java))
                    OpenPrivacyManager -> activity.consentViewModel().consentHelper.showPrivacyManager(activity)
                    OpenPrivacyPolicy -> activity.openExternalBrowser(activity.consentViewModel().privacyPolicyUrl)
                    // Sets the same first state field to false, undoing the true written by
                    // RevokeAllConsents.
                    DismissRevokedHint -> activity.consentViewModel().mutableStateFlow.update { it.copy(false) }
                }
            }
            else -> {
                val callback = p1 as OnBackPressedCallback
                // Same rule as the callback added for RevokeAllConsents: a back press during a
                // running consent process is swallowed.
                if (!state.value.isConsentProcessRunning) {
                    callback.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
