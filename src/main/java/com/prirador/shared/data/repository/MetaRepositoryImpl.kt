/*
 * Fetches gateway status, remote config secrets, version info and an id from the network, and
 * exposes each as a cold Flow that emits one Resource. Each flow runs its upstream on
 * Dispatchers.IO and turns any thrown exception into Resource.Error, with IOException as NETWORK
 * and everything else as UNKNOWN. getStage picks the active StagingLevel from the stored stage URL
 * and three injected levels. getOwnfigSecrets chains a token request, the config request and a
 * write of the results into PreferencesDataSource, which later getStage calls read back.
 */
package com.prirador.shared.data.repository

import com.prirador.shared.data.local.PreferencesDataSource
import com.prirador.shared.data.mapper.GatewayStatusMapper
import com.prirador.shared.data.mapper.OwnfigSecretsMapper
import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.StagingLevel
import com.prirador.shared.domain.model.meta.GatewayError
import com.prirador.shared.domain.model.meta.GatewayStatus
import com.prirador.shared.domain.model.meta.OwnfigSecrets
import com.prirador.shared.domain.model.meta.VersionInfo
import com.prirador.shared.domain.repository.AuthorizationRepository
import com.prirador.shared.domain.repository.MetaRepository
import com.prirador.shared.network.NetworkConstants
import com.prirador.shared.network.api.AuthApi
import com.prirador.shared.network.api.MetaApi
import com.prirador.shared.network.toStringMap
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.io.IOException
import java.security.MessageDigest

/**
 * The three injected StagingLevel values act as fixed references: getStage matches the stored URL
 * against their gatewayUrl, and persistOwnfigSecrets compares stage names with the staging one.
 */
class MetaRepositoryImpl(
    private val metaApi: MetaApi,
    private val authApi: AuthApi,
    private val authorizationRepository: AuthorizationRepository,
    private val gatewayStatusMapper: GatewayStatusMapper,
    private val ownfigSecretsMapper: OwnfigSecretsMapper,
    private val preferencesDataSource: PreferencesDataSource,
    private val stagingLevelProduction: StagingLevel,
    private val stagingLevelStaging: StagingLevel,
    private val stagingLevelCustom: StagingLevel,
) : MetaRepository {

    override fun getGatewayStatus(): Flow<Resource<GatewayStatus, GatewayError>> = flow<Resource<GatewayStatus, GatewayError>> {
        // The elapsed time covers only the status request, not the mapping. It is passed with the
        // response so the mapper can use the round-trip time.
        val requestStart = System.currentTimeMillis()
        val statusInfo = metaApi.getGatewayStatusInfo()
        val requestDuration = System.currentTimeMillis() - requestStart
        val gatewayStatus = gatewayStatusMapper.map(statusInfo to requestDuration)
        emit(Resource.Success(gatewayStatus))
    }.catch { throwable ->
        emit(
            Resource.Error(
                when (throwable) {
                    is IOException -> GatewayError.NETWORK
                    else -> GatewayError.UNKNOWN
                }
            )
        )
    }.flowOn(Dispatchers.IO)

    /**
     * The flow runs in this order: derive the client secret, fetch a token, fetch config from the
     * current stage, persist, then emit. Persisting happens before emit, so collectors receive
     * Success only after the preferences are written. An exception thrown while persisting is also
     * caught and reported as NETWORK or UNKNOWN.
     */
    override fun getOwnfigSecrets(packageName: String): Flow<Resource<OwnfigSecrets, GatewayError>> = flow {
        val clientSecret = hashStringToSHA256(packageName)
        val formData = mapOf("secret" to clientSecret)
        val tokenRes = authApi.getOwnfigToken(formData)
        val token = tokenRes.accessToken

        // An empty token ends the flow with EMPTY_RESPONSE, and the config request is never sent.
        if (token.isEmpty()) {
            emit(Resource.Error(GatewayError.EMPTY_RESPONSE))
            return@flow
        }

        // The config URL follows the current stage. For a custom gateway containing "staging", the
        // staging ownfigUrl is used.
        val edgeConfigBaseUrl = getStage().let {
            it.ownfigUrl + "/v2/remote-config"
        }
        val secretsResponse = metaApi.getOwnfigSecrets(edgeConfigBaseUrl, NetworkConstants.createBearerAuth(token))

        val meta = ownfigSecretsMapper.map(secretsResponse)
        persistOwnfigSecrets(meta)
        emit(Resource.Success(meta))
    }.catch { throwable ->
        emit(
            Resource.Error(
                when (throwable) {
                    is IOException -> GatewayError.NETWORK
                    else -> GatewayError.UNKNOWN
                }
            )
        )
    }.flowOn(Dispatchers.IO)

    override fun getStage(): StagingLevel {
        // With no stored URL the production gateway is assumed, so a fresh install resolves to
        // stagingLevelProduction.
        val stageUrl = preferencesDataSource.stageUrl ?: stagingLevelProduction.gatewayUrl
        // An exact match returns the shared instance. Any other URL builds a new custom level. For
        // example, a stored URL that contains "staging" but differs from the staging gateway keeps
        // that URL and borrows the staging ownfig and mobile web URLs.
        return when (stageUrl) {
            stagingLevelStaging.gatewayUrl -> stagingLevelStaging
            stagingLevelProduction.gatewayUrl -> stagingLevelProduction
            // custom gateway: the other URLs follow whether it points to staging
            else -> StagingLevel(
                stageName = stagingLevelCustom.stageName,
                gatewayUrl = stageUrl,
                ownfigUrl = if (stageUrl.contains("staging")) {
                    stagingLevelStaging.ownfigUrl
                } else {
                    stagingLevelProduction.ownfigUrl
                },
                mobileWebUrl = if (stageUrl.contains("staging")) {
                    stagingLevelStaging.mobileWebUrl
                } else {
                    stagingLevelProduction.mobileWebUrl
                }
            )
        }
    }

    /**
     * Packs the four maintenance fields into one Gson JSON string under the companion keys, so
     * they can be stored as a single preference.
     */
    private fun buildMaintenanceJson(secrets: OwnfigSecrets): String {
        val json = JsonObject()
        json.addProperty(KEY_MAINTENANCE_ENABLED, secrets.maintenanceEnabled)
        json.addProperty(KEY_MAINTENANCE_TITLE, secrets.maintenanceTitle)
        json.addProperty(KEY_MAINTENANCE_BODY, secrets.maintenanceBody)
        json.addProperty(KEY_MAINTENANCE_URL, secrets.maintenanceUrl)
        return json.toString()
    }

    private fun persistOwnfigSecrets(secrets: OwnfigSecrets) {
        // The override is applied only when it is enabled and the URL is not blank. Otherwise the
        // stored stage URL is left unchanged.
        if (
            secrets.gatewayOverrideEnabled &&
            secrets.gatewayOverrideUrl.isNotBlank()
        ) {
            preferencesDataSource.isGatewayOverrideEnabled = true
            preferencesDataSource.stageUrl = secrets.gatewayOverrideUrl
        }
        // This runs after the override write, so getStage sees the new URL and the basic-auth pair
        // matches the stage just switched to. A custom gateway never counts as staging here,
        // because it carries the custom stage name.
        val isStaging = (this@MetaRepositoryImpl).getStage().stageName == stagingLevelStaging.stageName
        if (isStaging) {
            // use staging gatewayBasicAuth
            preferencesDataSource.apply {
                gatewayBasicAuth = secrets.stagingGatewayBasicAuth
                webBasicAuth = secrets.stagingWebBasicAuth
            }
        } else {
            // use prod gatewayBasicAuth
            preferencesDataSource.apply {
                gatewayBasicAuth = secrets.prodGatewayBasicAuth
                webBasicAuth = secrets.prodWebBasicAuth
            }
        }
        // The remaining values are copied for every stage, regardless of which basic-auth pair was
        // chosen.
        preferencesDataSource.tokenExchangeRequestSecret = secrets.tokenExchangeRequestSecret
        preferencesDataSource.devMenuPin = secrets.devMenuPin
        preferencesDataSource.meteringLimit = secrets.meteringLimit
        preferencesDataSource.articleGiveawayLimit = secrets.giveawayLimit
        preferencesDataSource.showSwipeAd = secrets.enableSwipeAds
        preferencesDataSource.maintenance = buildMaintenanceJson(secrets)
        preferencesDataSource.inAppReviewDayLimit = secrets.inAppReviewDayLimit
        preferencesDataSource.inAppReviewArticleLimit = secrets.inAppReviewArticleLimit
        preferencesDataSource.bannerAdLevel = secrets.bannerAdLevel
        preferencesDataSource.fraudDetectionEnabled = secrets.sessionCappingToleranceEnabled
        preferencesDataSource.cappingMaxUserReadingSessions = secrets.sessionCappingTolerance
        preferencesDataSource.composerFeatureToggle = secrets.featComposerGoogle
    }

    /**
     * dataStage is passed unchanged to the API. Only the current and minimum version codes are
     * kept.
     */
    override fun getVersionInfo(dataStage: String): Flow<Resource<VersionInfo, GatewayError>> = flow<Resource<VersionInfo, GatewayError>> {
        val versionInfoRes = metaApi.getVersionInfo(dataStage)
        val info = VersionInfo(versionInfoRes.currentVersionCode, versionInfoRes.minVersionCode)
        emit(Resource.Success(info))
    }.catch { throwable ->
        emit(
            Resource.Error(
                when (throwable) {
                    is IOException -> GatewayError.NETWORK
                    else -> GatewayError.UNKNOWN
                }
            )
        )
    }.flowOn(Dispatchers.IO)

    override fun getSalesforceId(): Flow<Resource<String, GatewayError>> = flow {
        val salesforceIdRes = metaApi.getSalesforceId()
        // A null body, a missing key or a null value all yield null here, which the next check
        // reports as EMPTY_RESPONSE.
        val salesforceId = salesforceIdRes.body()?.get(KEY_SALESFORCE_ID)?.asString
        if (salesforceId.isNullOrEmpty()) {
            emit(Resource.Error(GatewayError.EMPTY_RESPONSE))
        } else {
            // Token headers are forwarded to the authorization repository only when an id was
            // found, so a failed lookup leaves the stored token untouched.
            authorizationRepository.updateToken(salesforceIdRes.headers().toStringMap())
            emit(Resource.Success(salesforceId))
        }
    }.catch { throwable ->
        emit(
            Resource.Error(
                when (throwable) {
                    is IOException -> GatewayError.NETWORK
                    else -> GatewayError.UNKNOWN
                }
            )
        )
    }.flowOn(Dispatchers.IO)

    /**
     * Returns the lowercase hex SHA-256 of the input's UTF-8 bytes. This is always 64 characters
     * long, and the same package name always yields the same secret.
     */
    private fun hashStringToSHA256(input: String): String {
        val bytes = input.toByteArray()
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(bytes)
        var hex = ""
        repeat(digest.size) {
            // "%02x" pads each byte to two digits and formats negative bytes unsigned, so 10
            // becomes "0a" and -1 becomes "ff".
            hex += "%02x".format(digest[it])
        }
        return hex
    }

    /**
     * These JSON keys define the maintenance string's layout and the field read from the id
     * response, so changing them changes what readers of that data must expect.
     */
    companion object {
        private const val KEY_MAINTENANCE_ENABLED = "maintenanceEnabled"
        private const val KEY_MAINTENANCE_TITLE = "maintenanceTitle"
        private const val KEY_MAINTENANCE_BODY = "maintenanceBody"
        private const val KEY_MAINTENANCE_URL = "maintenanceUrl"

        private const val KEY_SALESFORCE_ID = "salesforceId"
    }
}
