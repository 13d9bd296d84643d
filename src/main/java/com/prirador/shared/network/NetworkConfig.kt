/*
 * Network settings; baseUrl is a supplier that NetworkFactory re-reads on every Retrofit lookup.
 */
package com.prirador.shared.network

import okhttp3.Authenticator
import okhttp3.Interceptor

data class NetworkConfig(
    val baseUrl: () -> String,
    val authenticator: Authenticator? = null,
    val interceptors: List<Interceptor> = listOf(),
)
