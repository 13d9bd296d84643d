/*
 * Immutable teaser entry for a topic page that satisfies Content; cmsId, title and publishDate are
 * required, while the other fields may be null.
 */
package com.prirador.shared.domain.model.topic

import com.prirador.shared.domain.model.common.Content

data class TopicPageTeaser(
    val cmsId: String,
    val subtitle: String?,
    val imageUrl: String?,
    val title: String,
    val teaserText: String?,
    val publishDate: String,
    val timestamp: Long?,
    override val contentClassification: String = "",
    val premium: Boolean?,
) : Content
