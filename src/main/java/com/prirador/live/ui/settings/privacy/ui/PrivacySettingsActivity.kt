/*
 * Shows the privacy settings screen, drawing it from the privacy view model's consent state and
 * sending each PrivacyAction through handleAction. onCreate starts two collectors tied to the
 * lifecycle. One watches login changes: it opens the offer activity when an auth flow was pending,
 * and it refreshes consents. The other passes each new consent layer action to onCmpAction.
 * onResume starts a fresh consent check and onDestroy releases the running consent process, while
 * back navigation waits until isConsentProcessRunning is false.
 */
package com.prirador.live.ui.settings.privacy.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.base.PortraitEdgeToEdgeActivity
import com.google.android.gms.oss.licenses.v2.OssLicensesMenuActivity
import com.prirador.live.ui.offer.ui.PurAboOfferActivity
import com.prirador.shared.utils.extensions.openExternalBrowser
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.prirador.shared.utils.extensions.launchOnLifecycle
import logging.AppLog
import app.offer.OfferViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import privacy.PrivacyAction
import privacy.PrivacySettingsState
import privacy.PrivacySettingsViewModel
import privacysettings.PrivacySettingsScreen
import theme.PriradorTheme

class PrivacySettingsActivity : PortraitEdgeToEdgeActivity() {

    private val privacySettingsViewModel: PrivacySettingsViewModel by viewModel()

    // offerViewModel to display paywall after login is completed
    private val offerViewModel: OfferViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        launchOnLifecycle {
            launch {

                // Mapping to isLoggedIn and applying distinctUntilChanged means the block runs
                // only when login status changes, for example false to true, and not on every UI
                // state emission. collectLatest cancels a block that is still running when a newer
                // value arrives.
                loginViewModel.uiStateFlow
                    .map { it.isLoggedIn }
                    .distinctUntilChanged()
                    .catch { AppLog.e("Error in authorizationState flow: $it") }
                    .collectLatest { isLoggedIn ->
                        if (isLoggedIn && offerViewModel.paywallState.value.isAuthFlowPending) {
                            // The started flag is cleared before the offer activity opens. The
                            // paywall shows only if login completes while isAuthFlowPending is
                            // true.
                            offerViewModel.setStarted(false)
                            val offerIntent = Intent(this@PrivacySettingsActivity, PurAboOfferActivity::class.java)
                            startActivity(offerIntent)
                        }

                        // if user was logged we should refresh consents
                        if (isLoggedIn) {
                            // Consents are checked on each change to logged in, including the
                            // first emission when the user is already logged in.
                            privacySettingsViewModel.triggerConsentCheck(this@PrivacySettingsActivity)
                        }
                    }
            }

            launch {
                // distinctUntilChanged drops an action equal to the one just handled, so
                // onCmpAction is not called twice in a row for the same action.
                privacySettingsViewModel.consentStateFlow
                    .map { it.consentLayerAction }
                    .distinctUntilChanged()
                    .catch { AppLog.e("Error in privacySettingsState flow: $it") }
                    .collect {
                        privacySettingsViewModel.onCmpAction(
                            activity = this@PrivacySettingsActivity,
                            offerViewModel = offerViewModel,
                            action = it
                        )
                    }
            }
        }
        setContent {
            PriradorTheme {
                val consentState = privacySettingsViewModel.consentStateFlow.collectAsStateWithLifecycle()

                PrivacySettingsScreen(
                    uiState = consentState.value,
                    onAction = remember(consentState, this@PrivacySettingsActivity) {
                        { action: PrivacyAction ->
                            handleAction(this@PrivacySettingsActivity, consentState, action)
                        }
                    }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        privacySettingsViewModel.releaseConsentRunning()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including returns from the offer, licenses or browser
        // screens.
        privacySettingsViewModel.triggerConsentCheck(this)
    }

    private fun handleAction(
        activity: PrivacySettingsActivity,
        uiState: State<PrivacySettingsState>,
        action: PrivacyAction
    ) {
        when (action) {
            PrivacyAction.BackAction -> {
                // While a consent process is running, the back action is ignored and the activity
                // stays open.
                if (!uiState.value.isConsentProcessRunning) {
                    activity.finish()
                }
            }

            PrivacyAction.ShowPrivacyManagerAction -> {
                activity.privacySettingsViewModel.showPrivacyManager(activity)
            }

            PrivacyAction.RevokeConsentAction -> {
                activity
                    .onBackPressedDispatcher.addCallback {
                        handleBackPress(activity, uiState, this)
                    }
                activity.privacySettingsViewModel.clearConsents(activity)
            }

            PrivacyAction.ShowPrivacyNoticeAction -> {
                // The view model's screenName is handed to the external browser as the page to
                // open.
                activity.openExternalBrowser(activity.privacySettingsViewModel.screenName)
            }

            PrivacyAction.ShowLicensesAction -> {
                activity.startActivity(Intent(activity, OssLicensesMenuActivity::class.java))
            }

            PrivacyAction.ConsentsRevokedHintShownAction -> {
                // Resetting the state clears the revoked hint once the screen reports that it has
                // been shown.
                activity.privacySettingsViewModel.resetState()
            }
        }
    }

    /**
     * we don't open "back" screen while the showPrivacyManager / revokeConsentLayer process is running
     */
    private fun handleBackPress(
        activity: PrivacySettingsActivity,
        uiState: State<PrivacySettingsState>,
        onBackPressedCallback: OnBackPressedCallback
    ) {
        if (!uiState.value.isConsentProcessRunning) {
            // The callback is disabled before back is dispatched again. Otherwise onBackPressed
            // would return to this same callback instead of reaching the default handling that
            // finishes the screen.
            onBackPressedCallback.isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
