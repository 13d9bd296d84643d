package com.prirador.shared.domain.repository

import com.prirador.shared.domain.model.Resource
import com.prirador.shared.domain.model.StagingLevel
import com.prirador.shared.domain.model.meta.GatewayError
import com.prirador.shared.domain.model.meta.GatewayStatus
import com.prirador.shared.domain.model.meta.OwnfigSecrets
import com.prirador.shared.domain.model.meta.VersionInfo
import kotlinx.coroutines.flow.Flow

/**
 * Repository contract for app metadata and configuration.
 */
interface MetaRepository {
    /** Returns the current staging level the app should use. */
    fun getStage(): StagingLevel

    /** Fetches the version info for the given [dataStage]. */
    fun getVersionInfo(dataStage: String): Flow<Resource<VersionInfo, GatewayError>>

    /** Fetches the ownfig secrets for the given [packageName]. */
    fun getOwnfigSecrets(packageName: String): Flow<Resource<OwnfigSecrets, GatewayError>>

    /** Fetches the Salesforce ID. */
    fun getSalesforceId(): Flow<Resource<String, GatewayError>>

    /** Fetches the Gateway status. */
    fun getGatewayStatus(): Flow<Resource<GatewayStatus, GatewayError>>
}
