/*
 * Fetches consent configuration from a static JSON file; HTTP errors throw.
 */
package com.prirador.shared.network.api

import com.prirador.shared.network.model.consent.SourcePoint
import retrofit2.http.GET

interface ConsentApi {

    @GET("v4/static/data/consent-android.json")
    suspend fun getSourcePointProperties(): SourcePoint
}
