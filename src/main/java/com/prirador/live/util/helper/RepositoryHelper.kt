/*
 * Collects the values sent as gateway request headers from stored preferences, the installed
 * package and the stage metadata, and adds a fresh access token when asked. It also stores access
 * data that gateway responses send back. getGatewayHeaders may suspend while the token is fetched.
 * updateToken writes into the same preferences that later header builds read, so a stored
 * lastValidate shows up in the next GatewayHeaderVO for in-app purchase users.
 */
package com.prirador.live.util.helper

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.prirador.live.data.models.helpscout.GatewayHeaderVO
import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.MetaRepository
import kotlinx.coroutines.flow.first
import okhttp3.Headers

class RepositoryHelper(
    private val context: Context,
    private val authorizationRepository: AuthorizationRepository,
    private val metaRepository: MetaRepository,
    private val preferencesDataSource: PreferencesDataSource
) {
    fun getGatewayDataStage(): String = preferencesDataSource.dataStage

    suspend fun getGatewayHeaders(requireAccessToken: Boolean = true): GatewayHeaderVO {
        val isAppPurchase = preferencesDataSource.inAppPurchase
        // API 33 and above use the PackageInfoFlags overload; older levels use the int-flag call.
        val versionName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.PackageInfoFlags.of(0)
            ).versionName
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }
        // The gateway URL may come without a scheme, https:// is prepended in that case
        val gatewayUrl = metaRepository.getStage().gatewayUrl.let {
            // Any value starting with "http", so http and https alike, is kept unchanged.
            if (!it.startsWith("http")) "https://$it" else it
        }
        val accessToken = if (requireAccessToken) {
            // Waits for the first value the token flow emits. With requireAccessToken false, the
            // header gets an empty token.
            authorizationRepository.requestFreshAccessToken().first()
        } else {
            null
        }

        // Purchase token, package name, subscription id and lastValidate are filled only for
        // in-app purchase users and are empty strings otherwise. No field is ever null.
        return GatewayHeaderVO(
            gatewayUrl = gatewayUrl,
            accessToken = accessToken.orEmpty(),
            purchaseToken = (if (isAppPurchase) preferencesDataSource.purchaseToken else null).orEmpty(),
            accountId = preferencesDataSource.accountId.orEmpty(),
            packageName = if (isAppPurchase) context.packageName else "",
            subscriptionId = (if (isAppPurchase) preferencesDataSource.subscriptionId else null).orEmpty(),
            lastValidate = (if (isAppPurchase) preferencesDataSource.lastValidate else null).orEmpty(),
            deviceVersion = versionName.orEmpty(),
            basicAuth = preferencesDataSource.gatewayBasicAuth.orEmpty()
        )
    }

    fun updateToken(headers: Headers) {
        // A missing or non-numeric access-level header leaves the stored level unchanged.
        val accessLevel = headers.get("access-level")?.toIntOrNull()
        val lastValidate = headers.get("last-validate")
        if (accessLevel != null) {
            preferencesDataSource.accessLevel = accessLevel.toInt()
        }
        if (lastValidate != null) {
            preferencesDataSource.lastValidate = lastValidate
        }
    }
}
