/*
 * Has the same fields as TeaserGalleryVO, but as a separate data class it never equals one, so
 * callers can tell them apart by type.
 */
package com.prirador.live.data.models.content

import com.prirador.shared.domain.model.news.NewsItemType

data class TeaserNin1VO(
    override val cmsId: String,
    val title: String,
    val items: List<TeaserArticleVO>,
    override val publishDate: String,
    override val timestamp: Long
) : NewsItemType
