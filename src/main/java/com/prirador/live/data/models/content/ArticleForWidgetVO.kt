/*
 * Carries one article's fields for a widget; imageUrl alone may be null, and both dates stay
 * unparsed strings.
 */
package com.prirador.live.data.models.content

data class ArticleForWidgetVO(
    val authors: List<AuthorVO>,
    val cmsId: String,
    val contentClassification: String,
    val imageCredit: String,
    val imageSubtitle: String,
    val imageUrl: String?,
    val premium: Boolean,
    val publishDate: String,
    val subtitle: String,
    val teaserText: String,
    val title: String,
    val updateDate: String,
)
