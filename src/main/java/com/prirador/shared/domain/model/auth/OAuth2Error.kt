/*
 * Failures of the OAuth sign-in and token flow; the objects carry no data.
 */
package com.prirador.shared.domain.model.auth

import com.prirador.shared.domain.model.Error

sealed class OAuth2Error : Error {
    data object AlreadyRunning : OAuth2Error()
    data object Canceled : OAuth2Error()
    data object Network : OAuth2Error()
    data object NoAuthState : OAuth2Error()
    data object NoResultActivityFound : OAuth2Error()
    data object CreateTokenExchangeRequestError : OAuth2Error()
    data object LoginRequired : OAuth2Error()
    data object Unknown : OAuth2Error()
    /**
     * These three cases wrap the exception that caused the failure, for auth results, token
     * requests and token refresh.
     */
    data class AuthResultError(val exception: Exception) : OAuth2Error()
    data class TokenError(val exception: Exception) : OAuth2Error()
    data class TokenRefreshError(val exception: Exception) : OAuth2Error()
}
