/*
 * Immutable holder for the authorization, token and base URLs of an auth service.
 */
package com.prirador.live.data.models.meta

data class AuthServiceConfigDataVO(
    val authorizationUrl: String,
    val tokenUrl: String,
    val baseUrl: String
)
