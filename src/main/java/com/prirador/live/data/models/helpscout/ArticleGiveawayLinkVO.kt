/*
 * Immutable value pairing a token with a cmsId, compared by both fields.
 */
package com.prirador.live.data.models.helpscout

data class ArticleGiveawayLinkVO(
    val token: String,
    val cmsId: String
)
