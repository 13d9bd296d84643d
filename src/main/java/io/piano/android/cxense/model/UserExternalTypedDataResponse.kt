/*
 * Wraps the "data" array of user external typed data, which is empty when absent.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class UserExternalTypedDataResponse(
    @Json(name = "data") val items: List<UserExternalTypedData> = emptyList()
)
