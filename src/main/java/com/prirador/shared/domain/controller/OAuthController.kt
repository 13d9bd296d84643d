package com.prirador.shared.domain.controller

import com.prirador.shared.domain.model.auth.OAuthServiceConfigData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface OAuthController {
    /**
     * Defaults give a first login, not a session refresh, with tracking allowed and no pianoId or
     * sourcePointId.
     */
    fun startAuth(isSessionRefresh: Boolean = false, isTrackingAllowed: Boolean = true, pianoId: String? = null, sourcePointId: String? = null) : Flow<*>
    fun logout(): Flow<*>
    fun requestFreshAccessToken(isTrackingAllowed: Boolean = true, pianoId: String? = null, sourcePointId: String? = null): Flow<*>
    fun refreshErrorHandled()
    val authProgressState: StateFlow<*>
    val serviceConfigData: OAuthServiceConfigData
}
