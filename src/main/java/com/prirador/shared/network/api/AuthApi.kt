/*
 * Retrofit endpoints for checking authorization, fetching user info from a caller-supplied URL,
 * and exchanging a string map for a token.
 */
package com.prirador.shared.network.api

import com.prirador.shared.network.model.auth.UserInfo
import com.prirador.shared.network.model.meta.OwnfigToken
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface AuthApi {

    /**
     * Only the status matters; the body is discarded as Unit.
     */
    @GET("v3/login/is-authorized")
    suspend fun getIsUserAuthorized(
    ): Response<Unit>

    /**
     * url is the full request URL, and the Authorization header is passed per call.
     */
    @GET
    suspend fun getUserInfo(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("platformId") platformId: String,
    ): UserInfo

    @POST("v1/remote-ownfig-auth/authenticate")
    suspend fun getOwnfigToken(
        @Body body: Map<String, String>,
    ): OwnfigToken
}
