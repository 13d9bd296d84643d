/*
 * Retrofit endpoints for paywall products per platform, the user's property record, and Google
 * in-app purchase validation.
 */
package com.prirador.shared.network.api

import com.prirador.shared.network.model.paywall.PaywallProduct
import com.prirador.shared.network.model.paywall.UserProperty
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaywallApi {

    @GET("v2/paywall/content/{platform}")
    suspend fun getPaywallProducts(
        @Path("platform") platform: String,
        @Query("data-stage") dataStageQueryParam: String,
    ): List<PaywallProduct>

    /**
     * Wrapped in Response, so a non-2xx status returns normally for the caller to check.
     */
    @GET("v2/user-property")
    suspend fun getUserProperty(): Response<UserProperty>

    /**
     * With Void, no body is read, so callers rely on the status code.
     */
    @POST("v1/inapp/google/validate-purchase")
    suspend fun validatePurchase(
        @Body body: RequestBody,
    ): Response<Void>
}
