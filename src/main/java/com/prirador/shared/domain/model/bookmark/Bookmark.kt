/*
 * Wraps a teaser article as saved content with optional owner and timestamp metadata.
 */
package com.prirador.shared.domain.model.bookmark

import com.prirador.shared.domain.model.article.TeaserArticle
import com.prirador.shared.domain.model.common.Content

data class Bookmark(
    val resourceId: String,
    val platformId: String? = null,
    val accountId: String? = null,
    val creationTime: String? = null,
    val lastModified: String? = null,
    val data: TeaserArticle,
    override val contentClassification: String = data.contentClassification
) : Content
