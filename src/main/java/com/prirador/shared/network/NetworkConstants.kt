package com.prirador.shared.network

object NetworkConstants {
    /** The value of an "Authorization" header for the bearer token. */
    fun createBearerAuth(token: String): String = "Bearer $token"
}
