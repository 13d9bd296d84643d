/*
 * The OAuth endpoints: authorization URL, token URL and base URL, all required.
 */
package com.prirador.shared.domain.model.auth

data class OAuthServiceConfigData(
    val authorizationUrl: String,
    val tokenUrl: String,
    val baseUrl: String,
)
