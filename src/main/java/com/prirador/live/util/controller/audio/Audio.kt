/*
 * Represents a playable audio item as a sealed hierarchy with two data-class variants that share
 * the same base properties, so a when over Audio can cover every case without an else branch.
 */
package com.prirador.live.util.controller.audio

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Properties are open so each variant redeclares them in its own constructor, which makes them
 * part of that variant's generated equals, hashCode and copy.
 */
@StabilityInferred(parameters = 1)
sealed class Audio(
    open val url: String,
    open val title: String,
    open val subtitle: String,
    open val imageUrl: String?,
    open val cmsId: String,
    open val durationMillis: Int,
    open val timestamp: Long,
    open val show: String,
) {

    @StabilityInferred(parameters = 1)
    data class TextToSpeech(
        override val url: String,
        override val title: String,
        override val subtitle: String,
        override val imageUrl: String?,
        override val cmsId: String,
        override val durationMillis: Int,
        override val timestamp: Long,
        override val show: String,
    ) : Audio(url, title, subtitle, imageUrl, cmsId, durationMillis, timestamp, show)

    /**
     * Differs from TextToSpeech by requiring a non-null imageUrl and adding episodeId, which also
     * takes part in equality.
     */
    @StabilityInferred(parameters = 1)
    data class Podcast(
        override val url: String,
        override val title: String,
        override val subtitle: String,
        override val imageUrl: String,
        override val cmsId: String,
        override val durationMillis: Int,
        val episodeId: String?,
        override val timestamp: Long,
        override val show: String,
    ) : Audio(
        url = url,
        title = title,
        subtitle = subtitle,
        imageUrl = imageUrl,
        cmsId = cmsId,
        durationMillis = durationMillis,
        timestamp = timestamp,
        show = show
    )
}
