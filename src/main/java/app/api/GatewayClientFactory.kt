/*
 * Builds a Retrofit service with a Gson converter on top of an OkHttp client whose single
 * interceptor adds the gateway headers to every outgoing request. Each call builds a new Retrofit
 * instance and a new OkHttp client, and nothing is cached between calls.
 */
package app.api

import com.prirador.live.data.models.helpscout.GatewayHeaderVO
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Builds the gateway's [NewsApiService] for one set of gateway headers: their gatewayUrl is the
 * base URL and every request carries their values. Yields null when no client can be built.
 */
object GatewayClientFactory {

    @JvmStatic
    fun createClient(headers: GatewayHeaderVO): NewsApiService? = try {
        // Retrofit's baseUrl throws IllegalArgumentException for a URL it cannot parse or one that
        // does not end in a slash, which is the failure caught below. Because header replaces any
        // existing value with the same name, these values override request headers of the same
        // name.
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(headers.gatewayUrl)
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("access-token", headers.accessToken)
                        .header("account-id", headers.accountId)
                        .header("package-name", headers.packageName)
                        .header("subscription-id", headers.subscriptionId)
                        .header("last-validate", headers.lastValidate)
                        .header("device", "android")
                        .header("token", headers.purchaseToken)
                        .header("device-version", headers.deviceVersion)
                        .header("Authorization", headers.basicAuth)
                        .build()
                )
            }.build())
            .build()
            .create(NewsApiService::class.java)
    } catch (e: IllegalArgumentException) {
        // The failure is only logged, and callers receive null, which they must handle.
        Timber.e(e, "Couldn't create gateway client for ${headers.gatewayUrl}")
        null
    }

    /**
     * createService, create and build all forward to createClient and give the same result.
     */
    @JvmStatic
    fun createService(headers: GatewayHeaderVO): NewsApiService? = createClient(headers)

    @JvmStatic
    fun create(headers: GatewayHeaderVO): NewsApiService? = createClient(headers)

    @JvmStatic
    fun build(headers: GatewayHeaderVO): NewsApiService? = createClient(headers)
}
