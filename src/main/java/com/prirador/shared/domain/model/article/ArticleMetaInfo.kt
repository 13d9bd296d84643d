/*
 * Article metadata in which the EvroZaInfo is required, while url, layout and audio settings may
 * be null.
 */
package com.prirador.shared.domain.model.article

data class ArticleMetaInfo(
    val article: EvroZaInfo,
    val url: String?,
    val layout: String?,
    val audioSettings: AudioSettings?
)
