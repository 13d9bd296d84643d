/*
 * Holds a titled list of teaser articles as one NewsItemType entry, with cmsId, publishDate and
 * timestamp fulfilling that interface.
 */
package com.prirador.live.data.models.content

import com.prirador.shared.domain.model.news.NewsItemType

data class TeaserGalleryVO(
    override val cmsId: String,
    val title: String,
    val items: List<TeaserArticleVO>,
    override val publishDate: String,
    override val timestamp: Long
) : NewsItemType
