/*
 * Immutable topic page with a required title and URL, a nullable id, teaser text and image, and
 * its teasers.
 */
package com.prirador.shared.domain.model.topic

data class TopicPage(
    val title: String,
    val topicId: String?,
    val teaserText: String?,
    val imageUrl: String?,
    val url: String,
    val teaser: List<TopicPageTeaser>,
)
