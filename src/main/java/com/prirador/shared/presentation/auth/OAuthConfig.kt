/*
 * Holds the OAuth client id, the redirect and logout URIs, and separate production and staging
 * base URLs.
 */
package com.prirador.shared.presentation.auth

data class OAuthConfig(
    val clientId: String,
    val redirectUri: String,
    val logoutUri: String,
    val baseUrlProduction: String,
    val baseUrlStaging: String
)
