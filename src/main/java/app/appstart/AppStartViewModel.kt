/*
 * Runs the app's cold start and publishes its progress through uiState. onColdStart does its work
 * only once per instance. If the user is logged in it awaits a token, then marks the token step
 * finished and starts the ownfig fetch. It then sets up billing, prefetches paywall and composer
 * data, and waits for the consent check and the metering load. Every state write is a
 * compareAndSet loop that copies the current value, so a write from one coroutine keeps the field
 * set by another.
 */
package app.appstart

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsFacade
import auth.AuthorizationViewModel
import bookmarks.presentation.BookmarksViewModel
import com.prirador.live.util.helper.StartupHelper
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.repository.ComposerRepository
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.domain.repository.PaywallRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import metering.MeteringViewModel
import privacy.PrivacySettingsViewModel
import purchase.SubscriptionsViewModel

class AppStartViewModel(
    private val authorizationViewModel: AuthorizationViewModel,
    private val bookmarksViewModel: BookmarksViewModel,
    private val startupHelper: StartupHelper,
    private val privacySettingsViewModel: PrivacySettingsViewModel,
    private val subscriptionsViewModel: SubscriptionsViewModel,
    private val meteringViewModel: MeteringViewModel,
    private val trackingHelper: AnalyticsFacade,
    private val paywallRepository: PaywallRepository,
    private val metaRepository: MetaRepository,
    private val composerRepository: ComposerRepository,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    private val mutableState = MutableStateFlow<AppStartState>(AppStartState())

    val uiState: StateFlow<AppStartState> = mutableState.asStateFlow()

    /**
     * Holds the ownfig fetch started by fetchOwnfig, not the cold-start coroutine.
     */
    private var coldStartJob: Job? = null

    private var coldStarted = false

    fun onColdStart(activity: Activity): Job = viewModelScope.launch(coroutineDispatcher) {
        // The flag is read and set inside one synchronized block, so only the first call proceeds.
        // Any later call returns at once, with a Job that finishes immediately.
        if (synchronized(this@AppStartViewModel) { coldStarted.also { coldStarted = true } }) return@launch

        if (authorizationViewModel.isUserLoggedIn()) {
            // Only the first emission is awaited, so later token updates don't hold up startup.
            authorizationViewModel.requestAccessToken().first()
        }
        // compare-and-set until the state update wins
        do {
            val current = mutableState.value
        } while (!mutableState.compareAndSet(current, current.copy(isAccessTokenFinished = true)))
        // This call doesn't wait for the fetch, so ownfigState may still be null after the cold
        // start Job completes.
        fetchOwnfig(activity.packageName)

        subscriptionsViewModel.initBillingClient(activity)

        paywallRepository.getPaywallProducts("android", true).first()
        composerRepository.prefetchIfAuthenticated()

        val consentJob: Job?
        if (startupHelper.firstStartEverAlreadyDone) {
            consentJob = privacySettingsViewModel.triggerConsentCheck(activity, true)
        } else {
            consentJob = null
        }

        // Runs as a child coroutine, so metering loads while the consent check runs. Both are
        // joined before the cold start Job ends.
        val meteringJob = launch { meteringViewModel.loadMeteringDate() }

        consentJob?.join()
        meteringJob.join()
    }

    fun refreshBookmarks() {
        bookmarksViewModel.syncBookmarkIds()
    }

    fun fetchOwnfig(packageName: String) {
        // A fetch still running is cancelled, so an older result can't overwrite the newer one.
        coldStartJob?.let { it.cancel() }
        // Resetting to null marks the fetch as pending until the new result is stored.
        do {
            val current = mutableState.value
        } while (!mutableState.compareAndSet(current, current.copy(ownfigState = null)))
        coldStartJob = viewModelScope.launch(coroutineDispatcher) {
            var result = metaRepository.getOwnfigSecrets(packageName).first()
            // a failed request is retried once
            if (result is Resource.Error) {
                result = metaRepository.getOwnfigSecrets(packageName).first()
            }
            do {
                val current = mutableState.value
            } while (!mutableState.compareAndSet(current, current.copy(ownfigState = result.toOwnfigState())))
        }
    }

    fun initTracking(activity: Activity) {
        startupHelper.requireStage(activity)
        trackingHelper.initialize(activity.application)
        authorizationViewModel.initialize(activity)
    }
}
