/*
 * Declares the authentication contract: auth, logout and token requests each return a Flow, with
 * auth and logout emitting Resource values that carry either data or a typed error. The current
 * progress is exposed as a StateFlow.
 */
package com.prirador.shared.domain.controller

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.auth.AuthProgressState
import com.prirador.shared.domain.model.auth.AuthStateData
import com.prirador.shared.domain.model.auth.LogoutError
import com.prirador.shared.domain.model.auth.OAuth2Error
import com.prirador.shared.domain.model.auth.OAuthServiceConfigData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface OAuthController {
    /**
     * Every parameter has a default, so a bare call means a non-refresh start with tracking
     * allowed and both optional ids null.
     */
    fun startAuth(isSessionRefresh: Boolean = false, isTrackingAllowed: Boolean = true, pianoId: String? = null, sourcePointId: String? = null) : Flow<Resource<AuthStateData, OAuth2Error>>
    fun logout(): Flow<Resource<Unit, LogoutError>>
    /**
     * Emits a nullable String with no error type, so a consumer has to treat null itself.
     */
    fun requestFreshAccessToken(isTrackingAllowed: Boolean = true, pianoId: String? = null, sourcePointId: String? = null): Flow<String?>
    fun refreshErrorHandled()
    val authProgressState: StateFlow<AuthProgressState>
    val serviceConfigData: OAuthServiceConfigData
}
