/*
 * Adds gateway headers to each outgoing OkHttp request, then passes the rebuilt request down the
 * chain. Every call reads fresh values from preferencesDataSource and the token getter, so headers
 * follow the current stored state. Optional headers are skipped when their value is null, and
 * purchase headers are sent only while inAppPurchase is true.
 */
package network

import android.content.Context
import com.prirador.shared.data.local.PreferencesDataSource
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class GatewayHeaderInterceptor(private val context: Context,
                               private val preferencesDataSource: PreferencesDataSource,
                               private val versionName: String,
                               private val getAccessToken: suspend () -> String?,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val newRequest = originalRequest.newBuilder()

        // runBlocking lets the suspend getter run inside OkHttp's synchronous intercept, blocking
        // the calling network thread until a token or null comes back.
        val accessToken = runBlocking { getAccessToken() }
        val inAppPurchase = preferencesDataSource.inAppPurchase
        val accountId = preferencesDataSource.accountId

        // When accountId is null, the account-id header is left out and the request still goes
        // through.
        accountId?.let {
            newRequest.addHeader("account-id", it)
        }

        newRequest.addHeader("device", "android")
        newRequest.addHeader("device-version", versionName)

        // in-app purchase headers: package, subscription, token and last validation
        if (inAppPurchase) {
            val packageName = context.packageName
            newRequest.addHeader("package-name", packageName)
            preferencesDataSource.subscriptionId?.let {
                newRequest.addHeader("subscription-id", it)
            }
            preferencesDataSource.purchaseToken?.let {
                newRequest.addHeader("token", it)
            }
            preferencesDataSource.lastValidate?.let {
                newRequest.addHeader("last-validate", it)
            }
        }

        // A null token only drops this header; the request is still sent.
        if (accessToken != null) {
            Timber.d("${originalRequest.url} Adding access token header")
            newRequest.addHeader("access-token", accessToken)
        }

        // Header is only added if not already present from request
        if (originalRequest.header("Authorization") == null) {
            // A header the caller set already wins, and with no stored value the request goes out
            // without Authorization.
            val gatewayBasicAuth = preferencesDataSource.gatewayBasicAuth
            gatewayBasicAuth?.let {
                Timber.d("${originalRequest.url} Adding basic auth header")
                newRequest.addHeader("Authorization", it)
            }
        }

        val requestWithToken = newRequest.build()

        // Only header names are logged, so token and credential values stay out of the log.
        Timber.d("Request headers: ${requestWithToken.headers.names()}")

        return chain.proceed(requestWithToken)
    }
}
