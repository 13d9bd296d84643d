/*
 * Retrofit endpoints for version info, an ID lookup returned as raw JSON, gateway status, and
 * secrets fetched from a caller-supplied URL.
 */
package com.prirador.shared.network.api

import com.google.gson.JsonObject
import com.prirador.shared.network.model.meta.GatewayStatusInfo
import com.prirador.shared.network.model.meta.OwnfigSecrets
import com.prirador.shared.network.model.meta.VersionInfo
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

interface MetaApi {

    @GET(
        "v4/static/data/version-android.json",
    )
    suspend fun getVersionInfo(
        @Query("data-stage") dataStage: String,
    ): VersionInfo

    @GET(
        "v1/salesforce",
    )
    /**
     * Wrapped in Response, so non-2xx statuses return normally, and the caller reads the
     * JsonObject.
     */
    suspend fun getSalesforceId(): Response<JsonObject>

    @GET("status-cache")
    suspend fun getGatewayStatusInfo(): GatewayStatusInfo

    @GET
    suspend fun getOwnfigSecrets(
        @Url url: String,
        @Header("Authorization") authorization: String,
    ): OwnfigSecrets
}
