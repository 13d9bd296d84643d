/*
 * Groups an event name, its time as text, and string-valued properties.
 */
package com.prirador.live.data.models.helpscout

data class TrackingLogVO(
    val name: String,
    val time: String,
    val properties: Map<String, String>
)
