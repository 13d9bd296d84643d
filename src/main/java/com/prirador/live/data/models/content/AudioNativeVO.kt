/*
 * Immutable value for an audio item: its texts, URL, id, integer duration and optional image URL.
 */
package com.prirador.live.data.models.content

data class AudioNativeVO(
    val title: String,
    val subtitle: String,
    val url: String,
    val cmsId: String,
    val duration: Int,
    val imageUrl: String?
)
