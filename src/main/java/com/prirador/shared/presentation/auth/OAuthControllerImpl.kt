/*
 * Runs an OAuth login, token refresh and logout on Android through AppAuth, and reports results as
 * coroutine flows. startAuth launches the browser login through an activity-result launcher. The
 * host then passes the result to handleLoginResult, which exchanges the code for tokens and emits
 * on a shared flow that startAuth's caller must already be collecting. requestFreshAccessToken
 * refreshes tokens and, on failure, falls back to a new login. All paths share one AuthState,
 * which updateAuthState keeps in step with the cache, and one progress StateFlow that holds the
 * running flag and the latest error.
 */
package com.prirador.shared.presentation.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.VisibleForTesting
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirador.shared.domain.controller.OAuthController
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.auth.AuthProgressState
import com.prirador.shared.domain.model.auth.AuthStateData
import com.prirador.shared.domain.model.auth.LogoutError
import com.prirador.shared.domain.model.auth.OAuth2Error
import com.prirador.shared.domain.model.auth.OAuthServiceConfigData
import com.prirador.shared.utils.extensions.toJSONObjectOrNull
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientSecretPost
import net.openid.appauth.TokenRequest
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import java.util.Date

/**
 * Every dependency comes in as a function, so the stage, theme, secret and launchers are read
 * again on each use. getCachedAuthState is not stored: it is called once, when the object is
 * built, to seed authState.
 */
@Suppress("TooManyFunctions")
class OAuthControllerImpl(
    private val authService: AuthorizationService,
    private val oauthConfig: OAuthConfig,
    private val tokenExchangeRequestSecret: () -> String,
    getCachedAuthState: () -> AuthState?,
    private val cacheAuthState: (AuthState?) -> Unit,
    private val logoutActivityIntent: (url: String) -> Intent,
    private val onTryLogoutLocally: () -> Unit,
    private val isCurrentStageProd: () -> Boolean,
    private val isDarkMode: () -> Boolean,
    private val loginLauncher: () -> ActivityResultLauncher<Intent>?,
    private val logoutLauncher: () -> ActivityResultLauncher<Intent>?,
    private val customStageUrl: () -> String? = { null }
) : OAuthController, OAuthResultHandler {

    // Holds the running flag, which blocks concurrent logins, plus the last error and a log map
    // keyed by timestamp.
    private val _authProgressState = MutableStateFlow(AuthProgressState())
    override val authProgressState: StateFlow<AuthProgressState> = _authProgressState.asStateFlow()

    // These shared flows have no replay, so an emit with no active collector is dropped. A result
    // only reaches a caller that started collecting before the launcher's result came back.
    private val mutableAuthFlow = MutableSharedFlow<Resource<AuthStateData, OAuth2Error>>()
    private val mutableLogoutFlow = MutableSharedFlow<Resource<Unit, LogoutError>>()

    // The single live token state. Change it only through updateAuthState, so the log and the
    // cache stay in step with it.
    private var authState: AuthState? = getCachedAuthState()

    private fun addLog(authState: AuthState?) {
        // Writes into the map held by the current progress value instead of emitting a new state.
        // Two writes in the same millisecond share a key, and the later one wins.
        _authProgressState.value.logs[Date().time] = try {
            authState?.toSecureJson() ?: "null"
        } catch (e: Throwable) {
            "Error masking AuthState: ${e.message ?: "Unknown error"}"
        }
    }

    private fun buildAuthorizationRequest(
        isSessionRefresh: Boolean,
        isTrackingAllowed: Boolean,
        pianoId: String?,
        sourcePointId: String?
    ): AuthorizationRequest {
        // Built from serviceConfigData on each call, so a stage change between logins takes effect
        // here too. The registration and end-session endpoints are passed as null.
        val data = serviceConfigData
        val serviceConfig = AuthorizationServiceConfiguration(
            data.authorizationUrl.toUri(),
            data.tokenUrl.toUri(),
            null,
            null
        )
        // "none" asks the server to complete silently using its existing session. A refresh that
        // needs user input then comes back as a login_required error, which isLoginRequired
        // detects.
        val prompt = if (isSessionRefresh) "none" else "login"
        val customParams = mapOf(
            "view" to "minimal",
            "mode" to if (isDarkMode()) "dark" else "light",
            "service" to oauthConfig.redirectUri,
            "access_type" to "offline"
        ).toMutableMap()
        // With tracking allowed, each id is added only when it is non-null. Without tracking, only
        // the "ispure" flag is added and both ids are ignored.
        if (isTrackingAllowed) {
            pianoId?.let { id -> customParams["visitorId"] = id }
            sourcePointId?.let { id -> customParams["cmp-auth-id"] = id }
        } else {
            customParams["ispure"] = "true"
        }
        return AuthorizationRequest.Builder(
            serviceConfig,
            oauthConfig.clientId,
            "code",
            oauthConfig.redirectUri.toUri()
        )
            .setPrompt(prompt)
            .setScopes("read")
            .setAdditionalParameters(customParams.toMap())
            .build()
    }

    // Wraps AppAuth's callback-based token exchange in a flow that emits exactly one Resource and
    // then completes.
    private fun getToken(
        response: AuthorizationResponse,
        tokenRequest: TokenRequest
    ): Flow<Resource<AuthStateData, OAuth2Error>> = callbackFlow {
        // The secret is fetched at request time and sent in the request body via ClientSecretPost.
        val clientSecret = tokenExchangeRequestSecret()
        val clientAuth = ClientSecretPost(clientSecret)
        authService.performTokenRequest(tokenRequest, clientAuth) { tokenResponse, ex ->
            val newAuthState = AuthState(response, tokenResponse, ex)
            // The new state is stored even when the exchange failed, so the cached state then
            // carries the exception, and toAuthStateData reports it as not authorized.
            updateAuthState(newAuthState)
            if (ex != null) {
                // Network failures are treated as transient: they are not recorded and do not log
                // out. Every other failure is recorded, logs out locally and is wrapped as
                // TokenError.
                val error: OAuth2Error = if (ex.isNetworkError()) {
                    OAuth2Error.Network
                } else {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    onTryLogoutLocally()
                    OAuth2Error.TokenError(ex)
                }
                Timber.e("Error during token exchange: ${ex.error}, ${ex.errorDescription}")
                trySend(Resource.Error(error))
                channel.close()
                return@performTokenRequest
            }
            trySend(Resource.Success(newAuthState.toAuthStateData()))
            channel.close()
        }
        // Keeps the callbackFlow alive until the callback closes the channel. Without it, the flow
        // would finish before AppAuth answers.
        awaitClose()
    }

    private suspend fun handleAuthException(authException: AuthorizationException) {
        // The order of the checks matters: a user cancel is tested before the general-error
        // network check, and only login_required triggers a local logout.
        when {
            authException.isUserCanceled() -> {
                Timber.d("Login was canceled by the user.")
                mutableAuthFlow.emit(Resource.Error(OAuth2Error.Canceled))
            }
            authException.isNetworkError() -> {
                Timber.d("No network connection available during login.")
                mutableAuthFlow.emit(Resource.Error(OAuth2Error.Network))
            }
            authException.isLoginRequired() -> {
                Timber.d("Login is required (probably cookie not valid).")
                onTryLogoutLocally()
                mutableAuthFlow.emit(Resource.Error(OAuth2Error.LoginRequired))
            }
            else -> {
                FirebaseCrashlytics.getInstance().recordException(authException)
                Timber.e("Authorization exception occurred: ${authException.error}, ${authException.errorDescription}")
                mutableAuthFlow.emit(Resource.Error(OAuth2Error.AuthResultError(authException)))
            }
        }
    }

    // Matches only a server-sent OAuth authorization error whose code is login_required, as
    // produced by a prompt=none request without a valid session.
    private fun AuthorizationException.isLoginRequired(): Boolean =
        (type == AuthorizationException.TYPE_OAUTH_AUTHORIZATION_ERROR) &&
            (error == "login_required")

    // True for AppAuth's own network error code, or for any general error caused by an
    // IOException.
    private fun AuthorizationException.isNetworkError(): Boolean =
        (code == AuthorizationException.GeneralErrors.NETWORK_ERROR.code) ||
            (type == AuthorizationException.TYPE_GENERAL_ERROR && cause is IOException)

    private fun AuthorizationException.isUserCanceled(): Boolean =
        (type == AuthorizationException.TYPE_GENERAL_ERROR) &&
            (code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code)

    // Handles errors from session refresh by recording the error, updating progress,
    // logging out locally, starting a new auth flow, and returning the new access
    // token or null if the refresh failed or auth did not succeed.
    private suspend fun handleSessionRefreshError(
        error: OAuth2Error,
        isTrackingAllowed: Boolean
    ): String? {
        // Only LoginRequired leads to a full interactive login. Any other error is recorded in the
        // progress state and ends as a null token.
        if (error !is OAuth2Error.LoginRequired) {
            return recordRefreshFailure(error)
        }

        onTryLogoutLocally()
        _authProgressState.update { it.copy(error = OAuth2Error.LoginRequired) }
        // isSessionRefresh=false makes the prompt "login", so the user sees the login page again.
        // No pianoId or sourcePointId is passed here.
        val authFlow = startAuth(
            isSessionRefresh = false,
            isTrackingAllowed = isTrackingAllowed
        )
        // Takes only the first emission. The onEach inside startAuth then clears isRunning, and
        // collection stops. If a login is already running, the first result is AlreadyRunning,
        // which recordRefreshFailure turns into null.
        return when (val result = authFlow.first { true }) {
            is Resource.Success -> result.value?.accessToken
            is Resource.Error -> recordRefreshFailure(result.error)
        }
    }

    // Emits one result. It is Success(null) when there is no state, Success(token) after AppAuth's
    // refresh-if-needed, or TokenRefreshError with the AppAuth exception.
    private fun refreshAccessToken(): Flow<Resource<String?, OAuth2Error.TokenRefreshError>> = callbackFlow {
        if (authState == null) {
            Timber.d("AuthState is null, cannot refresh token. User is probably logged out.")
            _authProgressState.update {
                it.copy(
                    error = OAuth2Error.NoAuthState
                )
            }
            onTryLogoutLocally()
            // A missing state is reported as success with a null token rather than as an error, so
            // requestFreshAccessToken passes the null on without trying a new login.
            trySend(Resource.Success(null))
            channel.close()
        } else {
            val clientSecret = tokenExchangeRequestSecret()
            val clientAuth = ClientSecretPost(clientSecret)
            // performActionWithFreshTokens only refreshes when the access token is expired or
            // flagged for refresh. Otherwise the callback receives the current token.
            authState?.performActionWithFreshTokens(authService, clientAuth) { accessToken, _, ex ->
                if (ex != null) {
                    Timber.e("Error refreshing token: ${ex.error}, ${ex.errorDescription}")
                    trySend(Resource.Error(OAuth2Error.TokenRefreshError(ex)))
                    channel.close()
                } else {
                    trySend(Resource.Success(accessToken))
                    Timber.d("Token refreshed successfully")
                    channel.close()
                }
                // Stores the same AuthState object again after AppAuth has applied any refresh
                // result to it, so that object is logged and cached. This runs after the channel
                // is closed.
                updateAuthState(authState)
            }
        }
        awaitClose()
    }

    // Always returns null, so callers can return its result directly as the token. The error stays
    // in the progress state until refreshErrorHandled or the next refresh clears it.
    private fun recordRefreshFailure(oauth2Error: OAuth2Error): String? {
        Timber.e("Failed to refresh access token: $oauth2Error")
        _authProgressState.update { it.copy(error = oauth2Error) }
        return null
    }

    private fun AuthState.toAuthStateData(): AuthStateData {
        // The last argument is true only when the state holds no exception and at least one of the
        // access token or ID token is present. A refresh token alone does not count.
        return AuthStateData(
            accessToken,
            refreshToken,
            idToken,
            lastTokenResponse?.tokenType,
            accessTokenExpirationTime,
            authorizationException == null && (accessToken != null || idToken != null)
        )
    }

    private companion object {
        /**
         * Values of this length or shorter are fully hidden. Longer ones keep four characters at
         * each end.
         */
        private const val MASK_MIN_VISIBLE_LENGTH = 8

        private const val MASK_EDGE_CHAR_COUNT = 4
    }

    private fun AuthState.toSecureJson(): String? {
        // Returns null when AppAuth's serialized state does not parse as a JSON object. addLog
        // then writes "null", the same as for a missing state.
        val json = jsonSerializeString().toJSONObjectOrNull() ?: return null
        val maskedJson = json.deepMaskSensitiveData()
        return maskedJson.toString()
    }

    // Rebuilds the object key by key, recursing into nested objects and arrays. A string is masked
    // only when its own key is in the list and it is not empty, so a string stored directly inside
    // an array is copied as it is.
    private fun JSONObject.deepMaskSensitiveData(): JSONObject {
        val sensitiveKeys = listOf(
            "accessToken", "access_token",
            "refreshToken", "refresh_token",
            "authorizationCode", "authorization_code", "code",
            "codeVerifier", "code_verifier"
        )
        val maskedJson = JSONObject()
        val keys = this.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = this[key]
            when {
                value is JSONObject -> {
                    maskedJson.put(key, value.deepMaskSensitiveData())
                }
                value is JSONArray -> {
                    maskedJson.put(key, value.deepMaskSensitiveData())
                }
                value is String -> {
                    if (key in sensitiveKeys && value.isNotEmpty()) {
                        maskedJson.put(key, maskValue(value))
                    } else {
                        maskedJson.put(key, value)
                    }
                }
                else -> {
                    maskedJson.put(key, value)
                }
            }
        }
        return maskedJson
    }

    // Arrays have no keys, so they only carry the recursion into nested objects, where keys decide
    // what gets masked.
    private fun JSONArray.deepMaskSensitiveData(): JSONArray {
        val maskedArray = JSONArray()
        for (index in 0 until length()) {
            when (val element = get(index)) {
                is JSONObject -> maskedArray.put(element.deepMaskSensitiveData())
                is JSONArray -> maskedArray.put(element.deepMaskSensitiveData())
                else -> maskedArray.put(element)
            }
        }
        return maskedArray
    }

    // With a 10-character value "abcdefghij", the result is "abcd...ghij (masked)". An 8-character
    // value becomes "*** (masked)" with no characters shown.
    private fun maskValue(value: String): String {
        return if (value.length <= MASK_MIN_VISIBLE_LENGTH) {
            "*** (masked)"
        } else {
            "${value.take(MASK_EDGE_CHAR_COUNT)}...${value.takeLast(MASK_EDGE_CHAR_COUNT)} (masked)"
        }
    }

    // Logs the state first, then swaps the in-memory state, then persists it. Passing null, as on
    // logout, clears both memory and cache.
    private fun updateAuthState(newAuthState: AuthState?) {
        addLog(newAuthState)
        authState = newAuthState
        cacheAuthState(newAuthState)
    }

    // Built fresh on every access, so it follows the current dark-mode setting. Sharing and the
    // page title are turned off.
    override val customTabsIntent: CustomTabsIntent get() {
        val intentSchemeType = if (isDarkMode()) {
            CustomTabsIntent.COLOR_SCHEME_DARK
        } else {
            CustomTabsIntent.COLOR_SCHEME_LIGHT
        }

        return authService.createCustomTabsIntentBuilder()
            .setColorScheme(intentSchemeType)
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .setShowTitle(false)
            .build()
    }

    // Priority order: a non-null custom stage URL, then production or staging as
    // isCurrentStageProd decides. The trailing slash is trimmed so the joined paths contain a
    // single slash.
    override val serviceConfigData: OAuthServiceConfigData
        get() {
            // A custom stage (the developer settings' gateway URL) serves the oauth2 endpoints itself.
            val baseUrl = customStageUrl()?.trimEnd('/') ?: if (isCurrentStageProd()) {
                oauthConfig.baseUrlProduction
            } else {
                oauthConfig.baseUrlStaging
            }
            return OAuthServiceConfigData(
                authorizationUrl = "$baseUrl/oauth2/authorize",
                tokenUrl = "$baseUrl/oauth2/token",
                baseUrl = baseUrl
            )
        }

    @VisibleForTesting
    internal suspend fun handleFreshAccessTokenError(
        error: OAuth2Error.TokenRefreshError,
        isTrackingAllowed: Boolean,
        pianoId: String?,
        sourcePointId: String?
    ): String? {
        // Network failures end as a null token with the error recorded. No new login is started,
        // since the browser would fail too.
        val exception = error.exception
        if (exception is AuthorizationException && exception.isNetworkError()) {
            return recordRefreshFailure(error)
        }

        if (exception is AuthorizationException && exception.isLoginRequired()) {
            onTryLogoutLocally()
            _authProgressState.update { it.copy(error = OAuth2Error.LoginRequired) }
        }

        // Only an AuthorizationException with login_required forces a visible login (prompt
        // "login"). Any other exception, including one that is not an AuthorizationException,
        // tries a silent prompt=none login first.
        val authFlow = startAuth(
            isSessionRefresh = exception !is AuthorizationException || !exception.isLoginRequired(),
            isTrackingAllowed = isTrackingAllowed,
            pianoId = pianoId,
            sourcePointId = sourcePointId
        )

        // If the silent login fails, handleSessionRefreshError gets a second chance: it starts an
        // interactive login only for LoginRequired and returns null for any other error.
        return when (val result = authFlow.first { true }) {
            is Resource.Success -> result.value?.accessToken
            is Resource.Error -> handleSessionRefreshError(result.error, isTrackingAllowed)
        }
    }

    override suspend fun handleLoginResult(
        context: Context,
        result: ActivityResult
    ) {
        // Used when the result is OK but holds no authorization response. This logs out locally
        // and emits CreateTokenExchangeRequestError to the auth flow.
        suspend fun onCreateTokenExchangeRequestError() {
            val exception = OAuth2Error.CreateTokenExchangeRequestError
            FirebaseCrashlytics.getInstance().recordException(Throwable(exception::class.simpleName))
            Timber.e("Failed to create token exchange request")
            onTryLogoutLocally()
            mutableAuthFlow.emit(Resource.Error(exception))
        }

        // An exception in the result intent takes priority over the result code. A canceled or
        // failed browser flow is sorted by handleAuthException even when the code is not OK.
        val authException = result.data?.let { data ->
            AuthorizationException.fromIntent(data)
        }
        if (authException != null) {
            handleAuthException(authException)
        } else if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val response = result.data?.let { data ->
                AuthorizationResponse.fromIntent(data)
            }
            if (response != null) {
                val tokenExchangeRequest = response.createTokenExchangeRequest()
                // getToken emits exactly once and then completes, so this forwards one Success or
                // Error to whoever collects the startAuth flow.
                getToken(response, tokenExchangeRequest).collect {
                    mutableAuthFlow.emit(it)
                }
            } else {
                onCreateTokenExchangeRequestError()
            }
        } else {
            // Covers a non-OK result code with no exception, or any result with no data. This is
            // recorded as Unknown after a local logout.
            val exception = Throwable("Login result was not OK or data is null")
            FirebaseCrashlytics.getInstance().recordException(exception)
            Timber.e(exception.message.orEmpty())
            onTryLogoutLocally()
            mutableAuthFlow.emit(Resource.Error(OAuth2Error.Unknown))
        }
    }

    override suspend fun handleLogoutResult(
        activityResult: ActivityResult,
        resultCodeLogoutUrlInvalid: Int
    ) {
        // The branches are checked in order, so a custom invalid-URL code equal to RESULT_OK or
        // RESULT_CANCELED would never be reached. A canceled logout page still counts as success.
        val logoutFlowResult = when (activityResult.resultCode) {
            Activity.RESULT_OK -> Resource.Success(Unit)
            Activity.RESULT_CANCELED -> Resource.Success(Unit)
            resultCodeLogoutUrlInvalid -> Resource.Error(LogoutError.INVALID_URL)
            else -> Resource.Error(LogoutError.UNKNOWN)
        }
        // Local state is cleared whatever the logout outcome, before the result is emitted.
        updateAuthState(null)
        mutableLogoutFlow.emit(logoutFlowResult)
    }

    override fun logout(): Flow<Resource<Unit, LogoutError>> {
        val launcher = logoutLauncher()
        if (launcher != null) {
            // The URL is the active stage's base URL, a slash, and the configured logout path. It
            // follows the same stage choice as the login endpoints.
            val intent = logoutActivityIntent(serviceConfigData.baseUrl + "/" + oauthConfig.logoutUri)
            launcher.launch(intent)
            // The caller receives this flow after the launch. The result only reaches it if
            // collection starts before handleLogoutResult emits.
            return mutableLogoutFlow.asSharedFlow()
        } else {
            // Without a launcher, nothing is launched, local state is left untouched, and the
            // error is emitted only when collected.
            return flow {
                emit(Resource.Error(LogoutError.NO_RESULT_ACTIVITY_FOUND))
            }
        }
    }

    override fun refreshErrorHandled() {
        _authProgressState.update { it.copy(error = null) }
    }

    override fun requestFreshAccessToken(
        isTrackingAllowed: Boolean,
        pianoId: String?,
        sourcePointId: String?
    ): Flow<String?> {
        // Each result first clears any earlier error in the progress state, then maps to a token.
        // A failure may suspend here for a full re-login through handleFreshAccessTokenError.
        return refreshAccessToken().map { result ->
            _authProgressState.update { it.copy(error = null) }
            when (result) {
                is Resource.Success -> result.value
                is Resource.Error -> handleFreshAccessTokenError(
                    result.error,
                    isTrackingAllowed,
                    pianoId,
                    sourcePointId
                )
            }
        }
    }

    override fun startAuth(
        isSessionRefresh: Boolean,
        isTrackingAllowed: Boolean,
        pianoId: String?,
        sourcePointId: String?
    ): Flow<Resource<AuthStateData, OAuth2Error>> {
        // Only one login may be in flight. A second call gets a one-shot AlreadyRunning error and
        // does not launch anything.
        if (_authProgressState.value.isRunning) {
            return flow {
                emit(Resource.Error(OAuth2Error.AlreadyRunning))
            }
        }

        val launcher = loginLauncher()
        return if (launcher != null) {
            // The flag is set before launching and cleared only when a collector receives a
            // result, so a caller that never collects leaves logins blocked.
            _authProgressState.update { it.copy(isRunning = true) }
            val request = buildAuthorizationRequest(
                isSessionRefresh = isSessionRefresh,
                isTrackingAllowed = isTrackingAllowed,
                pianoId = pianoId,
                sourcePointId = sourcePointId
            )

            val customTabsIntent = this@OAuthControllerImpl.customTabsIntent
            val authIntent = authService.getAuthorizationRequestIntent(request, customTabsIntent)
            launcher.launch(authIntent)

            // The flow is hot and never completes by itself. Callers take the first value, as
            // handleFreshAccessTokenError does, or they receive every later auth result too.
            mutableAuthFlow.asSharedFlow()
                .onEach {
                    _authProgressState.update { progressState ->
                        progressState.copy(isRunning = false)
                    }
                }
        } else {
            // Without a launcher, isRunning stays false and the failure is recorded only when the
            // flow is collected.
            flow {
                val exception = OAuth2Error.NoResultActivityFound
                FirebaseCrashlytics.getInstance().recordException(Throwable(exception::class.simpleName))
                Timber.e("No result activity found for login launcher")
                emit(Resource.Error(OAuth2Error.NoResultActivityFound))
            }
        }
    }
}
