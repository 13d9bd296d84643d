/*
 * Couples a token with an article cmsId, and both fields are non-null.
 */
package com.prirador.shared.domain.model.article

data class ArticleGiveawayLink(
    val token: String,
    val cmsId: String,
)
