/*
 * Groups teaser articles under a title and ressort, with optional HTML lead text and headline
 * link.
 */
package com.prirador.live.data.models.content

data class WeekendOrSpecialStageVO(
    val items: List<TeaserArticleVO>,
    val title: String,
    val leadTextHtml: String?,
    val headlineLinkTarget: String?,
    val ressort: String
)
