/*
 * Lists the segment kinds, each bound by @Json to a lowercase string, so Moshi maps "traffic" to
 * TRAFFIC and so on.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
internal enum class SegmentType {
    @Json(name = "traffic") TRAFFIC,
    @Json(name = "external") EXTERNAL,
    @Json(name = "lookalike") LOOKALIKE,
    @Json(name = "contextual") CONTEXTUAL,
    @Json(name = "combined") COMBINED,
    @Json(name = "unknown") UNKNOWN
}
