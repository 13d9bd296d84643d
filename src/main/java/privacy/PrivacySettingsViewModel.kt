/*
 * Holds the privacy settings screen's consent state in one state flow and forwards user actions to
 * the consent helper, the authorization view model and stored preferences. On creation it starts
 * three collectors that copy the helper's running flag, pending consent-layer action and consent
 * changes into that state. onCmpAction reacts to a consent-layer action and then clears it from
 * the state. triggerConsentCheck can first fetch and store properties before asking the helper, on
 * the main thread, to check for consent.
 */
package privacy

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.offer.OfferViewModel
import auth.AuthorizationViewModel
import cmp.CmpAction
import com.prirador.live.ui.offer.ui.PurAboOfferActivity
import com.prirador.live.util.helper.ConsentHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.repository.ConsentRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import logging.AppLog
import com.google.gson.Gson
import util.SettingsUrl

class PrivacySettingsViewModel(
    private val consentHelper: ConsentHelper,
    private val consentRepository: ConsentRepository,
    private val authorizationViewModel: AuthorizationViewModel,
    private val preferencesDataSource: PreferencesDataSource,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ViewModel() {
    /**
     * Every change goes through update with copy, so the three collectors and the action methods
     * can write different fields without overwriting each other.
     */
    private val consentState = MutableStateFlow(PrivacySettingsState())

    val consentStateFlow = consentState.asStateFlow()

    val screenName: String = SettingsUrl.SETTINGS_PRIVACY.path()

    init {
        // Each collector runs in its own child coroutine so that one long-running collect does not
        // block the others; all of them stop when viewModelScope is cancelled.
        viewModelScope.launch(coroutineDispatcher) {
            launch {
                consentHelper.isConsentRunning.collect { consentProcessIsRunning ->
                    consentState.update {
                        it.copy(isConsentProcessRunning = consentProcessIsRunning)
                    }
                }
            }

            launch {
                consentHelper.cmpAction.collect { cmpAction ->
                    consentState.update {
                        it.copy(consentLayerAction = cmpAction)
                    }
                }
            }

            launch {
                consentHelper.consentChanged.collect { consents ->
                    if (consents != null) {
                        consentState.update { it.copy(userHasAnyConsent = true) }
                    }
                }
            }
        }
    }

    fun clearConsents(activity: Activity) {
        consentHelper.clearAndCheckForConsents(activity)
        // The hint stays true until resetState is called.
        consentState.update { it.copy(onShowConsentsRevokedHint = true) }
    }

    /**
     * Manages the actions from the consent layer and closes the layer.
     */
    fun onCmpAction(activity: Activity, offerViewModel: OfferViewModel, action: CmpAction?) {
        // A null action falls through to the else branch, so the state is left unchanged.
        when (action) {
            CmpAction.LOGIN -> {
                // Both flags are read before the launch, so the coroutine acts on the values from
                // the moment of the tap.
                val isPurAboUser = preferencesDataSource.getIsPurAboUser()
                val isUserLoggedIn = authorizationViewModel.isUserLoggedIn()
                viewModelScope.launch(coroutineDispatcher) {
                    // A logged-in user without PurAbo is logged out, and a logged-out user without
                    // PurAbo is sent to login. A PurAbo user gets no auth call, but the action is
                    // still cleared.
                    if (isUserLoggedIn && !isPurAboUser) {
                        // first() suspends until the logout flow emits once and then stops
                        // collecting it.
                        authorizationViewModel.logout(activity, true).first()
                    } else if (!isUserLoggedIn && !isPurAboUser) {
                        authorizationViewModel.login(activity, false)
                    }
                }
                // This runs right away and does not wait for the launched login or logout to
                // finish.
                consentState.update {
                    it.copy(consentLayerAction = null)
                }
            }

            CmpAction.REGISTER -> {
                // The offer is marked as started before login opens.
                offerViewModel.setStarted(true)
                authorizationViewModel.login(activity, false)
                consentState.update {
                    it.copy(consentLayerAction = null)
                }
            }

            CmpAction.PUR_SUBSCRIPTION_OFFER -> {
                activity.startActivity(Intent(activity, PurAboOfferActivity::class.java))
                consentState.update {
                    it.copy(consentLayerAction = null)
                }
            }

            else -> { // Do Nothing
            }
        }
    }

    /**
     * Clears the hint flag so the revoked-consent message is not shown again.
     */
    fun resetState() {
        consentState.update {
            it.copy(onShowConsentsRevokedHint = false)
        }
    }

    fun releaseConsentRunning() {
        consentHelper.releaseIsConsentRunning()
    }

    fun showPrivacyManager(activity: Activity) {
        consentHelper.showPrivacyManager(activity)
    }

    /**
     * Returns the Job so the caller can wait for the check or cancel it.
     */
    fun triggerConsentCheck(activity: Activity, fetchSPProperties: Boolean = false): Job =
        viewModelScope.launch(Dispatchers.IO) {
            if (fetchSPProperties) {
                // The running flag is set to true before the fetch. The error branch sets it back
                // to false, and the success branch leaves it to the helper's own isConsentRunning
                // flow.
                consentState.update {
                    it.copy(isConsentProcessRunning = true)
                }

                // Each Success emission stores the JSON and runs a new consent check.
                consentRepository.getSourcePointProperties().collect { property ->
                    when (property) {
                        is Resource.Success -> {
                            preferencesDataSource.setSourcePointPropertiesJson(
                                Gson().toJson(property.value),
                            )
                            // The helper is given the activity, so the check runs on the main
                            // thread.
                            withContext(Dispatchers.Main) {
                                consentHelper.checkForConsent(activity)
                            }
                        }

                        is Resource.Error -> {
                            AppLog.logger.e("Failed to fetch sourcePoint Properties")
                            consentState.update {
                                it.copy(isConsentProcessRunning = false)
                            }
                        }
                    }
                }
            } else {
                // Without a fetch, the check is started straight away and the running flag is not
                // set here.
                withContext(Dispatchers.Main) {
                    consentHelper.checkForConsent(activity)
                }
            }
        }
}
