/*
 * Wraps a segment list read from "segments", defaulting to an empty list.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class TypedSegmentsResponse(
    @Json(name = "segments") val segments: List<Segment> = emptyList()
)
