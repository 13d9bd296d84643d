/*
 * Drives sign-in and sign-out and exposes the result as a single AuthorizationState flow.
 * initialize must run first: it starts the collectors for local-logout events and token-refresh
 * errors and seeds the state from stored values. login chains four steps (the OAuth start, then
 * user info, then the authorization check, then the user property), each collected inside the
 * previous one, so a later step runs only after the earlier one succeeds. Any failure goes through
 * handleLoginFailure, which may also log out remotely. All changes to uiState use update with
 * copy, so concurrent coroutines only change the fields they name.
 */
package auth

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.CappingController
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics
import com.prirador.live.util.controller.ProductsController
import com.prirador.live.util.helper.OfflineHelper
import com.prirador.live.util.helper.OneSignalHelper
import com.prirador.live.util.helper.SalesforceHelper
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.auth.AuthorizationError
import com.prirador.shared.domain.model.auth.IsAuthorizedError
import com.prirador.shared.domain.model.auth.LogoutError
import com.prirador.shared.domain.model.auth.OAuth2Error
import com.prirador.shared.domain.model.auth.UserInfo
import com.prirador.shared.domain.model.meta.GatewayError
import com.prirador.shared.domain.model.paywall.UserProperty
import com.prirador.shared.domain.model.paywall.UserPropertyError
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.BookmarkRepository
import com.prirador.shared.domain.repository.ComposerRepository
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.domain.repository.PaywallRepository
import com.prirador.shared.presentation.auth.OAuthResultHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import logging.AppLog
import app.offer.OfferViewModel
import util.ProductIds
import renteza.RentezaViewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Besides repositories and helpers, it holds two other view models and calls them directly:
 * offerViewModel after every OAuth attempt, and rentezaViewModel after a local logout.
 */
class AuthorizationViewModel(
    private val authorizationRepository: AuthorizationRepository,
    private val paywallRepository: PaywallRepository,
    private val oAuthResultHandler: OAuthResultHandler,
    private val offlineHelper: OfflineHelper,
    private val preferencesDataSource: PreferencesDataSource,
    private val bookmarksRepository: BookmarkRepository,
    private val metaRepository: MetaRepository,
    private val antiFraudRepository: CappingController,
    private val productsController: ProductsController,
    private val offerViewModel: OfferViewModel,
    private val rentezaViewModel: RentezaViewModel,
    private val composerRepository: ComposerRepository,
    private val coroutineDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val uiState = MutableStateFlow(AuthorizationState())

    val uiStateFlow = uiState.asStateFlow()

    /**
     * Holds the collector of onLoggedOutLocally started in initialize, not the coroutine that
     * login launches.
     */
    private var loginJob: Job? = null

    /**
     * Set once and never reset, so later initialize calls are ignored even with another context;
     * the first context stays captured by both collectors for the ViewModel's life.
     */
    private var initialized = false
    private var initJob: Job? = null

    fun initialize(context: Context) {
        if (initialized) return
        initialized = true

        // Because of the guard above, this and the cancel at initJob only matter if initialized
        // were cleared; on the first call both jobs are still null.
        loginJob?.cancel()
        loginJob = viewModelScope.launch(coroutineDispatcher) {
            authorizationRepository.onLoggedOutLocally.collect {
                onLoggedOutLocally(context)
            }
        }

        initJob?.cancel()
        initJob = viewModelScope.launch(coroutineDispatcher) {
            // distinctUntilChanged skips repeats of the same error, and collectLatest drops
            // unfinished handling when a new value arrives. For example, Network shows
            // AuthorizationError.Default, while AlreadyRunning, Canceled, NoAuthState or
            // LoginRequired clear any shown error. A null value leaves the state as it is.
            authorizationRepository.authProgressState.map { it.refreshError }.distinctUntilChanged().collectLatest { refreshError ->
                if (refreshError != null &&
                    refreshError != OAuth2Error.AlreadyRunning &&
                    refreshError != OAuth2Error.Canceled &&
                    refreshError != OAuth2Error.NoAuthState &&
                    refreshError != OAuth2Error.LoginRequired
                ) {
                    uiState.update {
                        it.copy(
                            error = AuthorizationError.Default()
                        )
                    }
                } else if (refreshError != null) uiState.update { it.copy(error = null) }

                // Runs for every distinct value, null included, so the repository is told the
                // error was handled even when nothing changed here.
                authorizationRepository.refreshErrorHandled()
            }
        }


        // Seeds the state synchronously when the method is called; email comes from the stored
        // user name, which updateUserInfo writes on a successful login.
        uiState.update {
            it.copy(
                isLoggedIn = authorizationRepository.isUserLoggedIn(),
                email = preferencesDataSource.getUserName()
            )
        }
    }

    /**
     * Ignored while an attempt is running or the repository already reports a session. A
     * non-interactive call is passed to startOAuth as a session refresh.
     */
    fun login(context: Context, interactive: Boolean = true) {
        if (uiStateFlow.value.isRunning || isUserLoggedIn()) return

        uiState.update { it.copy(isRunning = true, error = null) }
        viewModelScope.launch(coroutineDispatcher) {
            // Suspends until the OAuth flow emits once and takes that value whatever it is; if the
            // flow completes without emitting, first throws NoSuchElementException.
            val resource = authorizationRepository.startOAuth(isSessionRefresh = !interactive).first { true }
            // Called after every attempt, whether it succeeded or failed.
            offerViewModel.setStarted(false)
            if (resource is Resource.Success) {
                val accessToken = resource.value?.accessToken
                if (accessToken != null) {
                    // Each nested collect runs its block for every emission of the flow around it,
                    // so a flow that emits twice repeats the later steps. Results that are neither
                    // Success nor Error are ignored at each level and leave isRunning true.
                    updateUserInfo(context, accessToken).collect { userInfoResult ->
                        if (userInfoResult is Resource.Success) {
                            checkIfUserIsAuthorized(context).collect { isAuthorizedResult ->
                                if (isAuthorizedResult is Resource.Success) {

                                    createUserPropertyFlow(context).collect { userPropertyResult ->
                                        if (userPropertyResult is Resource.Success) {
                                            uiState.update {
                                                it.copy(
                                                    isLoggedIn = true,
                                                    isRunning = false,
                                                    error = null
                                                )
                                            }

                                            // Reached only when every step succeeded.
                                            composerRepository.prefetchIfAuthenticated()

                                        } else if (userPropertyResult is Resource.Error) {
                                            handleLoginFailure(
                                                context = context,
                                                logoutRemote = true,
                                                "Failed to fetch user properties: ${userPropertyResult.error}"
                                            )
                                        }
                                    }
                                } else if (isAuthorizedResult is Resource.Error) {
                                    // Only an Unauthorized answer ends the remote session; any
                                    // other error keeps it and just shows the default error.
                                    handleLoginFailure(
                                        context = context,
                                        logoutRemote = isAuthorizedResult.error == IsAuthorizedError.Unauthorized,
                                        "Failed to check if user is authorized: ${isAuthorizedResult.error}"
                                    )
                                }
                            }
                        } else if (userInfoResult is Resource.Error) {
                            // Fetching user info failed
                            handleLoginFailure(
                                context = context,
                                logoutRemote = true,
                                "Failed to fetch user info: ${userInfoResult.error}"
                            )
                        }
                    }
                } else {
                    // A successful OAuth result without a token is reported to Crashlytics and
                    // then treated as a failure that needs a remote logout.
                    Firebase.crashlytics.recordException(Throwable("Access token is null"))
                    handleLoginFailure(
                        context = context,
                        logoutRemote = true,
                        "Access token is null"
                    )
                }
            } else if (resource is Resource.Error) {
                // Only NoAuthState, CreateTokenExchangeRequestError and TokenError log out
                // remotely. The other listed errors only show the default error. Any unlisted
                // error stops the spinner and shows no error at all.
                when (resource.error) {
                    OAuth2Error.NoResultActivityFound -> {
                        handleLoginFailure(
                            context = context,
                            logoutRemote = false,
                        )
                    }
                    OAuth2Error.Unknown -> {
                        handleLoginFailure(
                            context = context,
                            logoutRemote = false,
                        )
                    }
                    OAuth2Error.Network -> {
                        handleLoginFailure(
                            context = context,
                            logoutRemote = false,
                        )
                    }
                    OAuth2Error.LoginRequired -> {
                        handleLoginFailure(
                            context = context,
                            logoutRemote = false,
                        )
                    }
                    OAuth2Error.NoAuthState, OAuth2Error.CreateTokenExchangeRequestError, is OAuth2Error.TokenError -> {
                        handleLoginFailure(
                            context = context,
                            logoutRemote = true,
                        )
                    }
                    is OAuth2Error.AuthResultError -> {
                        handleLoginFailure(
                            context = context,
                            logoutRemote = false,
                        )
                    }
                    is OAuth2Error.TokenRefreshError -> {
                        handleLoginFailure(
                            context = context,
                            logoutRemote = false,
                        )
                    }
                    else -> {
                        uiState.update { it.copy(isRunning = false,  error = null) }
                    }
                }
            }
        }
    }

    /**
     * Ends a failed attempt. When logoutRemote is true it first waits for the logout flow's first
     * emission, then logs the message if one was given, then clears isRunning and sets the default
     * error.
     */
    private suspend fun handleLoginFailure(
        context: Context,
        logoutRemote: Boolean = false,
        crashlyticsTerminalMessage: String? = null
    ) {
        if (logoutRemote) {
            // The logout call uses includingRemote = true, so the mapping in logout calls
            // tryLogoutLocally before this first() returns.
            logout(context).first()
        }
        crashlyticsTerminalMessage?.let { AppLog.e(it) }

        uiState.update {
            it.copy(
                isRunning = false,
                error = AuthorizationError.Default()
            )
        }
    }

    /**
     * Reacts to the repository's local-logout event. Offline mode is ended on the main thread, and
     * the rest runs on the collector's dispatcher. The state is marked logged out only after the
     * bookmark caches are cleared and the helpers are updated.
     */
    private suspend fun onLoggedOutLocally(context: Context) {
        withContext(Dispatchers.Main) {
            offlineHelper.endOfflineMode()
        }
        bookmarksRepository.clearBookmarkedIds()
        bookmarksRepository.clearCachedBookmarks()
        SalesforceHelper.registerSalesforceUser(context)
        OneSignalHelper.updateLogin(context)
        rentezaViewModel.requestRefresh()

        uiState.update {
            it.copy(isLoggedIn = false, email = null)
        }
    }

    /**
     * Fire-and-forget: the activity result goes to the handler on coroutineDispatcher, and nothing
     * here waits for it.
     */
    fun handleLoginResult(context: Context, activityResult: ActivityResult) {
        viewModelScope.launch(coroutineDispatcher) {
            oAuthResultHandler.handleLoginResult(context, activityResult)
        }
    }

    fun handleLogoutResult(activityResult: ActivityResult) {
        viewModelScope.launch(coroutineDispatcher) {
            // The constant is passed to the handler as it stands.
            oAuthResultHandler.handleLogoutResult(activityResult, 1001)
        }
    }


    /**
     * Returns a cold flow, so nothing happens until a caller collects it. In the remote case, each
     * emission of the repository's logout triggers tryLogoutLocally, whether that emission is a
     * Success or an Error, and the remote resource is passed through. In the local case, it emits
     * Success right after the local attempt.
     */
    fun logout(context: Context, includingRemote: Boolean = true): Flow<Resource<Unit, LogoutError>> {
        return if (includingRemote)
            authorizationRepository.logout().map { resource ->
                authorizationRepository.tryLogoutLocally()
                resource
            }
        else
            flow {
                authorizationRepository.tryLogoutLocally()
                emit(Resource.Success(Unit))
            }
    }

    /**
     * Returns the repository's value directly; no state is changed here.
     */
    fun requestAccessToken() = authorizationRepository.requestFreshAccessToken()

    /**
     * Passes the resource through unchanged. On success it first stores the id and registers with
     * Salesforce again, so the new id is used; on error it only logs.
     */
    private fun salesforceIdFlow(context: Context): Flow<Resource<String, GatewayError>> {
        return metaRepository.getSalesforceId().map { salesforceId ->
            if (salesforceId is Resource.Success) {
                AppLog.d("SalesforceId was successfully fetched.")
                preferencesDataSource.setSalesforceId(salesforceId.value)
                SalesforceHelper.registerSalesforceUser(context)
            } else if (salesforceId is Resource.Error) {
                AppLog.e("Failed to fetch SalesforceId")
            }
            salesforceId
        }
    }

    /**
     * On success it stores the email in the UI state and saves the account id and user name.
     * checkIfUserIsAuthorized relies on that saved account id.
     */
    private fun updateUserInfo(context: Context, accessToken: String): Flow<Resource<UserInfo, GatewayError>> {
        return authorizationRepository.getUserInfo(accessToken, "hbone").map { userInfo ->
            if (userInfo is Resource.Success) {
                uiState.update {
                    it.copy(email = userInfo.value.email)
                }
                preferencesDataSource.setAccountId(userInfo.value.accountId)
                preferencesDataSource.setUserName(userInfo.value.email)
            }
            userInfo
        }
    }

    /**
     * coroutineScope waits for its launched child, so the mapped value is emitted only after the
     * OneSignal update, the main-thread account refresh and Crashlytics id, and the first
     * Salesforce id result. A Salesforce failure does not change the returned resource.
     */
    private fun checkIfUserIsAuthorized(context: Context): Flow<Resource<Unit, IsAuthorizedError>> {
        return authorizationRepository.getIsUserAuthorized().map { resource ->
            if (resource is Resource.Success) {
                coroutineScope {
                    launch {
                        OneSignalHelper.updateLogin(context)
                        withContext(Dispatchers.Main) {
                            antiFraudRepository.refreshAccount(context)
                            // An empty string is used when no account id has been stored.
                            FirebaseCrashlytics.getInstance().setUserId(preferencesDataSource.getAccountId() ?: "")
                        }
                        salesforceIdFlow(context).first()
                    }
                }
            }
            resource
        }
    }

    /**
     * On success it records PUR ownership and replaces the stored giveaway article ids, with
     * duplicates collapsed by toSet. For example, products [X, PUR] set both PUR flags to true. A
     * result without PUR leaves both flags as they were, because nothing here sets them to false.
     */
    private fun createUserPropertyFlow(context: Context): Flow<Resource<UserProperty, UserPropertyError>> {
        return paywallRepository.getUserProperty().map { resource ->
            if (resource is Resource.Success) {
                // Every time the user property is queried, check if the PUR subscription is currently active
                if (resource.value.products.any { it.id == ProductIds.PUR.id }) {
                    preferencesDataSource.setPurWebPurchase(true)
                    productsController.isPurSubscriptionEnabled = true
                }
                preferencesDataSource.setGiveawayArticleCmsIds(
                    resource.value.sharedArticlesCmsIds.toSet()
                )
            }
            resource
        }
    }

    /**
     * Clears the error in both the repository and the UI state; unlike the collector in
     * initialize, it clears unconditionally.
     */
    fun onRefreshErrorHandled() {
        authorizationRepository.refreshErrorHandled()
        uiState.update { it.copy(error = null) }
    }

    /**
     * Builds log lines from the current snapshot, converting each millisecond key to local time in
     * the system zone. For example, key 0 in a UTC zone gives "01-01-1970 00:00:00:000". Order
     * follows the iteration of the logs collection.
     */
    val authProgressLogs: List<Pair<String, String>>
        get() = authorizationRepository.authProgressState.value.logs.map {
            Pair(LocalDateTime.ofInstant(
                Instant.ofEpochMilli(it.key),
                ZoneId.systemDefault()
            ).format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss:SSS")), it.value
            )
        }

    /**
     * Asks the repository directly, so it can differ from uiState.isLoggedIn until the state is
     * updated.
     */
    fun isUserLoggedIn() = authorizationRepository.isUserLoggedIn()

    companion object
}
