/*
 * Connects domain authorization requests to an OAuth controller, an HTTP auth API and stored
 * preferences. OAuth work (start, fresh token, logout, progress state) goes to the controller,
 * with stored ids read when each method is called. The authorization check and the user-info
 * lookup call the API on the IO dispatcher and turn any thrown exception into an error Resource. A
 * successful authorization check passes the response headers to updateToken, which writes them
 * into preferences. Local logout clears the stored account fields and the composer cache, then
 * signals listeners through a shared flow.
 */
package com.prirador.shared.data.repository

import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.data.mapper.UserInfoMapper
import com.prirador.shared.domain.controller.OAuthController
import com.prirador.shared.domain.model.AccessLevel
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.auth.AuthProgressState
import com.prirador.shared.domain.model.auth.AuthStateData
import com.prirador.shared.domain.model.auth.IsAuthorizedError
import com.prirador.shared.domain.model.auth.LogoutError
import com.prirador.shared.domain.model.auth.OAuth2Error
import com.prirador.shared.domain.model.auth.UserInfo
import com.prirador.shared.domain.model.meta.GatewayError
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.ComposerRepository
import com.prirador.shared.network.NetworkConstants
import com.prirador.shared.network.toStringMap
import com.prirador.shared.network.api.AuthApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

internal class AuthorizationRepositoryImpl(
    private val authApi: AuthApi,
    private val preferencesDataSource: PreferencesDataSource,
    private val oauthController: OAuthController,
    private val userInfoMapper: UserInfoMapper,
    private val composerRepository: ComposerRepository
) : AuthorizationRepository {

    /**
     * Has no replay and no buffer, so emit suspends until current subscribers take the value, and
     * a value sent while nobody collects is lost.
     */
    private val _onLoggedOutLocally: MutableSharedFlow<Unit> = MutableSharedFlow()
    override val onLoggedOutLocally: SharedFlow<Unit> = _onLoggedOutLocally.asSharedFlow()
    override val authProgressState: StateFlow<AuthProgressState> = oauthController.authProgressState

    /**
     * The first argument is the negation of getIsPurAboUser. All three values are read when this
     * method is called, not when the flow is collected.
     */
    override fun requestFreshAccessToken(): Flow<String?> = oauthController.requestFreshAccessToken(
        !preferencesDataSource.getIsPurAboUser(),
        preferencesDataSource.pianoId,
        preferencesDataSource.sourcePointAuthId,
    )

    override fun startOAuth(
        isSessionRefresh: Boolean,
        isTrackingAllowed: Boolean
    ): Flow<Resource<AuthStateData, OAuth2Error>> =
        oauthController.startAuth(
            isSessionRefresh,
            isTrackingAllowed,
            preferencesDataSource.pianoId,
            preferencesDataSource.sourcePointAuthId
        )

    override fun getIsUserAuthorized(): Flow<Resource<Unit, IsAuthorizedError>> =
        flow {
            // A 2xx response stores its headers and succeeds. A 403 gives Unconfirmed, and any
            // other status gives Unauthorized. Exceptions thrown here become Unknown in catch.
            val response = authApi.getIsUserAuthorized()

            if (response.isSuccessful) {
                updateToken(response.headers().toStringMap())
                emit(Resource.Success(Unit))
            } else if (response.code() == 403) {
                // The account id comes from the header, then from the stored id, then falls back
                // to an empty string. For example, with no header and no stored id the result is
                // Unconfirmed("").
                val accountId = response.headers()[ACCOUNT_ID_HEADER]
                    ?: preferencesDataSource.accountId
                    ?: ""

                emit(Resource.Error(IsAuthorizedError.Unconfirmed(accountId)))
            } else {
                emit(Resource.Error(IsAuthorizedError.Unauthorized))
            }
        }.catch {
            emit(Resource.Error(IsAuthorizedError.Unknown))
        }.flowOn(Dispatchers.IO)

    override fun getUserInfo(
        accessToken: String,
        platformId: String,
    ): Flow<Resource<UserInfo, GatewayError>> = flow<Resource<UserInfo, GatewayError>> {
        // The base URL is read from the controller's service config each time the flow is
        // collected.
        val url = oauthController.serviceConfigData.baseUrl + "/api/user/byToken"
        val bearerToken = NetworkConstants.createBearerAuth(accessToken)

        val networkUserInfo = authApi.getUserInfo(
            url,
            bearerToken,
            platformId
        )

        // A failure in the API call or in the mapper ends in GatewayError.UNKNOWN through catch.
        val userInfo = userInfoMapper.map(networkUserInfo)
        emit(Resource.Success(userInfo))
    }.catch { _ ->
        emit(Resource.Error(GatewayError.UNKNOWN))
    }.flowOn(Dispatchers.IO)

    override fun logout(): Flow<Resource<Unit, LogoutError>> = oauthController.logout()

    override fun refreshErrorHandled() {
        oauthController.refreshErrorHandled()
    }

    /**
     * Logged-in status depends only on whether a user name is stored.
     */
    override fun isUserLoggedIn(): Boolean = preferencesDataSource.userName != null

    override fun tryLogoutLocally() {
        // When no user is logged in nothing happens, so repeated calls emit no second event.
        if (isUserLoggedIn()) {
            with(preferencesDataSource) {
                purWebPurchase = false
                userName = null
                accessLevel = AccessLevel.NONE.accessLevel
                accountId = null
                clearAuthState()
                // Swipe ads are reset to follow the stored ad-consent value.
                showSwipeAd = consentAdsAccepted
                setSalesforceId(null)
            }

            // Clearing the cache makes the next getJwt fetch a new token.
            composerRepository.clearCache()

            // Launched in a new main-thread coroutine because emit suspends and this method does
            // not. The event follows the preference writes above.
            CoroutineScope(Dispatchers.Main).launch {
                _onLoggedOutLocally.emit(Unit)
            }
        }
    }

    override fun updateToken(headers: Map<String, String>) {
        // A missing or non-numeric access-level leaves the stored level unchanged. For example,
        // "abc" gives null and nothing is written, while "2" stores 2. Keys must match the
        // lowercase constants exactly.
        val accessLevel = headers[ACCESS_LEVEL_HEADER]?.toIntOrNull()
        val authState = headers[AUTH_STATE_HEADER]

        if (accessLevel != null) {
            preferencesDataSource.accessLevel = accessLevel.toInt()
        }
        if (authState != null) {
            preferencesDataSource.lastValidate = authState
        }
    }

    private companion object {
        private const val ACCESS_LEVEL_HEADER = "access-level"
        private const val AUTH_STATE_HEADER = "last-validate"
        private const val ACCOUNT_ID_HEADER = "account-id"
    }
}
