/*
 * Builds one OkHttpClient from a NetworkConfig and caches a Retrofit instance for the base URL the
 * config currently supplies, replacing it when that URL changes. getRetrofit checks the cache
 * without locking, then re-checks and rebuilds under a Mutex. createApi wraps getRetrofit in
 * runBlocking to produce a service interface from non-suspending code.
 */
package com.prirador.shared.network

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

class NetworkFactory(private val networkingConfig: NetworkConfig) {

    /**
     * Built once and shared by every Retrofit instance, so a base URL change keeps the same
     * client.
     */
    private val okHttpClient: OkHttpClient =
        OkHttpClient.Builder()
            .apply {
                networkingConfig.authenticator?.let { authenticator(it) }
                networkingConfig.interceptors.forEach { interceptor -> addInterceptor(interceptor) }
            }
            .build()

    @Volatile
    private var retrofit: Retrofit? = null

    @Volatile
    private var currentBaseUrl: String? = null
    private val mutex = Mutex()

    /**
     * Retrofit rejects a base URL that does not end in a slash, so the supplied URL needs one.
     */
    private fun createRetrofit(
        baseUrl: String,
        okHttpClient: OkHttpClient,
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    /**
     * Blocks the calling thread until getRetrofit returns.
     */
    inline fun <reified T> createApi(): T {
        return runBlocking {
            getRetrofit()
        }.create(T::class.java)
    }

    suspend fun getRetrofit(): Retrofit {
        // Lock-free path: reuse the cached instance while the supplier still returns the URL it
        // was built for.
        val builtForUrl = currentBaseUrl
        retrofit?.let {
            if (networkingConfig.baseUrl() == builtForUrl) return it
        }

        return mutex.withLock {
            val baseUrl = networkingConfig.baseUrl()
            // Re-checked under the lock so that callers waiting while another caller rebuilt reuse
            // that new instance. For example, after a switch from URL A to B they get the B
            // instance instead of building again.
            retrofit?.takeIf { baseUrl == currentBaseUrl }
                ?: run {
                    val newRetrofit = createRetrofit(baseUrl, okHttpClient)
                    retrofit = newRetrofit
                    currentBaseUrl = baseUrl
                    newRetrofit
                }
        }
    }
}
