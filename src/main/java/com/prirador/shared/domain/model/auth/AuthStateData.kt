/*
 * Token state: the three tokens, token type, access expiry and authorization flag.
 */
package com.prirador.shared.domain.model.auth

data class AuthStateData(
    val accessToken: String?,
    val refreshToken: String?,
    val idToken: String?,
    val tokenType: String?,
    val accessTokenExpirationTime: Long?,
    val isAuthorized: Boolean,
)
