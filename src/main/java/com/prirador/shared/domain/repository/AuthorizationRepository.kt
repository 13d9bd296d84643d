/*
 * Declares the authentication contract: starting OAuth, getting and updating tokens, looking up
 * user info, checking authorization and logging out. Progress is exposed as a StateFlow that
 * always holds a current state, while local logouts are sent as events through a SharedFlow.
 * Several operations return a Flow of Resource with their own error type, and isUserLoggedIn
 * answers synchronously.
 */
package com.prirador.shared.domain.repository

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.auth.AuthProgressState
import com.prirador.shared.domain.model.auth.AuthStateData
import com.prirador.shared.domain.model.auth.IsAuthorizedError
import com.prirador.shared.domain.model.auth.LogoutError
import com.prirador.shared.domain.model.auth.OAuth2Error
import com.prirador.shared.domain.model.auth.UserInfo
import com.prirador.shared.domain.model.meta.GatewayError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface AuthorizationRepository {
    val authProgressState: StateFlow<AuthProgressState>
    val onLoggedOutLocally: SharedFlow<Unit>

    /**
     * Unless the caller passes other values, this starts a fresh login with tracking allowed.
     */
    fun startOAuth(
        isSessionRefresh: Boolean = false,
        isTrackingAllowed: Boolean = true,
    ): Flow<Resource<AuthStateData, OAuth2Error>>

    /**
     * Emits a String that may be null and carries no error type, unlike the Resource-returning
     * calls.
     */
    fun requestFreshAccessToken(): Flow<String?>
    fun getUserInfo(
        accessToken: String,
        platformId: String,
    ): Flow<Resource<UserInfo, GatewayError>>

    fun logout(): Flow<Resource<Unit, LogoutError>>
    fun isUserLoggedIn(): Boolean
    fun updateToken(headers: Map<String, String>)
    fun getIsUserAuthorized(): Flow<Resource<Unit, IsAuthorizedError>>
    fun tryLogoutLocally()
    fun refreshErrorHandled()
}
