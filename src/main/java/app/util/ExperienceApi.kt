/*
 * Declares a Retrofit POST to /xbuilder/experience/executeMobile that form-encodes the given map
 * and returns a call yielding Data<ExperienceResponse>.
 */
package app.util

import io.piano.android.composer.model.Data
import io.piano.android.composer.model.ExperienceResponse
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ExperienceApi {
    @FormUrlEncoded
    @POST("/xbuilder/experience/executeMobile")
    fun executeMobile(@FieldMap data: Map<String, String>): Call<Data<ExperienceResponse>>
}
