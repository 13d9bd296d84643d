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
import el.a1_2
import el.d
import el.h0_2
import el.w1_2
import hl.h
import hl.o0_2
import hl.q0_2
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
    private val coroutineDispatcher: h0_2 = a1_2.a(),
) : ViewModel() {

    private val mutableState = q0_2.a<AppStartState>(AppStartState())

    val uiState: o0_2<AppStartState> = h.c(mutableState)

    private var coldStartJob: w1_2? = null

    private var coldStarted = false

    fun onColdStart(activity: Activity): w1_2 = viewModelScope.d(coroutineDispatcher) {
        // Only the first call does the work; later calls return a job that ends at once.
        if (coldStarted) return@d
        coldStarted = true

        // The token is requested only for logged-in users, but isAccessTokenFinished is set to
        // true either way.
        if (authorizationViewModel.isUserLoggedIn()) {
            h.A(authorizationViewModel.requestAccessToken())
        }
        // compare-and-set until the state update wins
        do {
            val current = mutableState.value
        } while (!mutableState.d(current, current.copy(isAccessTokenFinished = true)))
        // Launched as its own job; the rest of the cold start does not wait for it.
        fetchOwnfig(activity.packageName)

        subscriptionsViewModel.initBillingClient(activity)

        h.y(paywallRepository.getPaywallProducts("android", true))
        composerRepository.prefetchIfAuthenticated()

        // On the very first start no consent check runs here, so consentJob stays null.
        val consentJob: w1_2?
        if (startupHelper.getFirstStartEverAlreadyDone()) {
            consentJob = privacySettingsViewModel.triggerConsentCheck(activity, true)
        } else {
            consentJob = null
        }

        val meteringJob = d { meteringViewModel.loadMeteringDate() }

        consentJob?.F()
        meteringJob.F()
    }

    fun refreshBookmarks() {
        bookmarksViewModel.syncBookmarkIds()
    }

    fun fetchOwnfig(packageName: String) {
        coldStartJob?.let { w1_2.a_2.a(it, null, 1, null) }
        do {
            // Cleared first so observers see the pending state until the new result is stored.
            val current = mutableState.value
        } while (!mutableState.d(current, current.copy(ownfigState = null)))
        coldStartJob = viewModelScope.d(coroutineDispatcher) {
            var result = h.y(metaRepository.getOwnfigSecrets(packageName))
            // a failed request is retried once
            if (result is Resource.Error) {
                result = h.y(metaRepository.getOwnfigSecrets(packageName))
            }
            // If the retry also fails, the Error is stored as Unavailable.
            do {
                val current = mutableState.value
            } while (!mutableState.d(current, current.copy(ownfigState = result.toOwnfigState())))
        }
    }

    /**
     * Independent of onColdStart; nothing here checks whether the cold start has run.
     */
    fun initTracking(activity: Activity) {
        startupHelper.requireStage(activity)
        trackingHelper.initialize(activity.application)
        authorizationViewModel.initialize(activity)
    }
}
