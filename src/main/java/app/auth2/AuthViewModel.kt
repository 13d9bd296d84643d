/*
 * Keeps the sign-in state in a private MutableStateFlow that screens read through uiStateFlow, and
 * steers login and logout through the repository and OAuth handler. startSession runs once per
 * instance and fills in login status and user name. requireLogin marks a login as running and
 * hands off to the OAuth handler on the injected dispatcher. onLoginFailed and the catch in
 * requireLogin clear the running flag and set a generic error. onLoggedOut clears user-bound data
 * and tells helpers and the renteza model about it.
 */
package app.auth2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.capping.CappingController
import com.prirador.live.MainActivity
import com.prirador.live.util.controller.ProductsController
import com.prirador.live.util.helper.OfflineHelper
import com.prirador.live.util.helper.OneSignalHelper
import com.prirador.live.util.helper.SalesforceHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.auth.AuthorizationError
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.BookmarkRepository
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.domain.repository.PaywallRepository
import com.prirador.shared.presentation.auth.OAuthResultHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offer.PaywallViewModel
import app.renteza.RentezaViewModel
import timber.log.Timber

class AuthViewModel(
    @JvmField internal val authorizationRepository: AuthorizationRepository,
    internal val paywallRepository: PaywallRepository,
    private val oAuthResultHandler: OAuthResultHandler,
    private val offlineHelper: OfflineHelper,
    private val preferencesDataSource: PreferencesDataSource,
    private val bookmarkRepository: BookmarkRepository,
    private val metaRepository: MetaRepository,
    private val consentManager: CappingController,
    private val productsController: ProductsController,
    val paywallViewModel: PaywallViewModel,
    val rentezaViewModel: RentezaViewModel,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Set by the first startSession call and never reset here, so every later call returns at
     * once.
     */
    private var started = false

    private var syncJob: Job? = null
    private var authJob: Job? = null
    /**
     * Starts logged out, idle and without error; only this class should write it, others observe
     * uiStateFlow.
     */
    @JvmField internal val uiState = MutableStateFlow(AuthorizationState(isLoggedIn = false, email = null, isRunning = false, error = null))
    val uiStateFlow: StateFlow<AuthorizationState> =
        uiState.asStateFlow()

    /**
     * Returns the repository's logout flow with a side effect, so nothing happens until a caller
     * collects it; each emission re-reads the login status from the repository.
     */
    fun logout() = authorizationRepository.logout().onEach {
        uiState.update { state -> state.copy(isLoggedIn = authorizationRepository.isUserLoggedIn()) }
    }

    fun startSession(activity: MainActivity) {
        if(started) return

        started = true
        authJob?.cancel()
        authJob = viewModelScope.launch(context = dispatcher) {

        }

        syncJob?.cancel()
        syncJob = viewModelScope.launch(context = dispatcher) {
        }

        // Takes the status and user name from storage, so a user still signed in from an earlier
        // run shows as logged in.
        uiState.update {
            it.copy(
                isLoggedIn = authorizationRepository.isUserLoggedIn(),
                email = preferencesDataSource.getUserName())
        }
    }

    fun requireLogin(context: Context, triggerOnLogin: Boolean) {
        // Skips the call when a login is already running or the user is already signed in, so the
        // OAuth flow is not started twice.
        if(uiStateFlow.value.isRunning || authorizationRepository.isUserLoggedIn()) return

        uiState.update {
            it.copy(isRunning = true, error = null)
        }

        // isRunning stays true after this call returns; only the catch below or onLoginFailed sets
        // it back to false.
        viewModelScope.launch(dispatcher) {
            try {
                oAuthResultHandler.login(context, triggerOnLogin)
            } catch (e: Throwable) {
                // Any throwable from the handler becomes the same Default error, and the running
                // flag is cleared so a new attempt is allowed.
                uiState.update {
                    it.copy(error = AuthorizationError.Default(), isRunning = false)
                }
            }
        }
    }

    // Resets all user-bound data once the user is no longer logged in.
    suspend fun onLoggedOut(activity: MainActivity) {
        withContext(Dispatchers.Main) {
        }
        // Clears both the bookmarked ids and the cached bookmark items, so no bookmarks from the
        // old account remain.
        bookmarkRepository.clearBookmarkedIds()
        bookmarkRepository.clearCachedBookmarks()
        // Registers with the helpers again so they pick up the now logged-out user.
        SalesforceHelper.registerSalesforceUser(activity)
        OneSignalHelper.updateLogin(activity)
        // Flags renteza for reload.
        rentezaViewModel.state.update { it.copy(reloadRequired = true) }
        // Runs last, so observers see the logged-out state only after the clean-up above.
        uiState.update { it.copy(isLoggedIn = false, email = null) }
    }

    suspend fun onLoginFailed(context: Context?, shouldLogout: Boolean, message: String?) {
        if (shouldLogout) {
            // collect() waits until the whole logout flow has finished, so the state update below
            // comes after logout.
            logout().collect()
        }
        if (message != null) {
            Timber.e(message)
        }
        // The error is set even when message is null; the message is only logged.
        uiState.update {
            it.copy(isRunning = false, error = AuthorizationError.Default())
        }
    }
}
