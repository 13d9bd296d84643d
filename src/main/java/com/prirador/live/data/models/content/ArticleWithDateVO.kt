/*
 * Holds an optional date string paired with an optional list of topic page teasers.
 */
package com.prirador.live.data.models.content

import com.prirador.shared.domain.model.topic.TopicPageTeaser

data class ArticleWithDateVO(
    val date: String?,
    val articles: List<TopicPageTeaser>?
)
